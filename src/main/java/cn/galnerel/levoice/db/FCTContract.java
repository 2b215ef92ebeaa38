/*
 * Holds the content URI parts and the SQL schema of the app's local database, with one nested
 * class per table whose public String constants are column names marked with runtime annotations.
 * getCreateStatments reads those annotations by reflection and builds one CREATE TABLE statement,
 * then one CREATE INDEX statement for each indexed column. Adding an annotated constant to a table
 * class therefore changes the SQL generated for it. Separately, a static block fills two maps by
 * hand: class to table name, and class to a set of column names. getTables, getTableName and
 * getTableColumns serve those maps, which are not derived from the annotations and must be edited
 * on their own.
 */
package cn.galnerel.levoice.db;

import android.net.Uri;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds only constants and the nested Tables class; nothing here keeps per-instance state.
 */
public class FCTContract {
	public static final String SCHEME = "content";
	public static final String AUTHORITY = "com.LeVoice.db.hm";

	/**
	 * Schema version number; nothing in this class reads it.
	 */
	public static final int DB_VERSION = 1;

	/**
	 * Relative path segments, and nothing in this class joins them to CONTENT_URI. Some equal a
	 * TABLE_NAME plus a slash, as picture_db/ does for PictureToDBTable, while others are spelled
	 * differently from their table, as chat_record_db/ is against chatRecord_db. So a segment
	 * cannot be assumed to name a table.
	 */
	public static final String PICTURE_DB_CONTENT_URI="picture_db/";
	public static final String PMCHAT_RECORD_URI = "pmchat_record_db/";
	public static final String CHAT_RECORD_URI = "chat_record_db/";
	public static final String CHAT_GROUP_RECORD_URI = "chat_group_record_db/";
	public static final String FRIEND_LIST_URI = "friends_list_db/";
	public static final String FANS_LIST_URI = "fans_list_db/";
	public static final String PRIVATECHAT_LIST_URI = "privatechat_list_db/";
	public static final String DYNAMIC_LIST_URI = "dynamic_list_db/";
	public static final String GROUP_LIST_URI = "group_list_db/";
	public static final String HISTORY_RECORD_LIST_URI = "historyRecord_list_db/";
	public static final String COIN_DETAIL_LIST_URI = "coinDetail_list_db/";
	public static final String FIND_LOSER_LIST_URI = "findLoser_list_db/";
	public static final String MAJOR_ASK_LIST_URI = "majorAsk_list_db/";
	public static final String FIND_PARTNER_LIST_URI = "findPartner_list_db/";
	public static final String LOST_ASK_LIST_URI = "lostAsk_list_db/";
	public static final String NEAR_ASK_LIST_URI = "nearAsk_list_db/";
	public static final String SOLVE_ASK_LIST_URI = "solveAsk_list_db/";
	public static final String REMIND_LIST_URI = "remind_list_db/";
	public static final String SEARCH_HISTORY = "search_history_db/";
	public static final String PICTURE_SDCARD_CONTENT_URI="picture_sdcard/";
	/**
	 * Built once when the class loads, by passing the scheme, "://" and the authority to
	 * Uri.parse; changing SCHEME or AUTHORITY changes this value.
	 */
	public static final Uri CONTENT_URI = Uri.parse(SCHEME + "://"+AUTHORITY);
	public static final String READED_ITEM_CONTENT_URI="readed_item_db/";
	public static final String DOWNLOADED_ITEM_LIST_URI="downloadedItem_db";

	/**
	 * Groups the table classes, the two annotations, and the registry maps with their accessors.
	 * Its static block runs once, when Tables is first initialised, so the maps are filled before
	 * any of its static methods can return.
	 */
	public static final class Tables {

		/**
		 * Base of every table class. _ID is public and static, so Class.getFields on any subclass
		 * also returns it. That is why each generated CREATE TABLE gets an _id INTEGER PRIMARY KEY
		 * column even though no subclass declares one.
		 */
		public static abstract class AbstractTable
		{
			/**
			 * isPrimary makes getCreateStatments write PRIMARY KEY and skip the NOT NULL and
			 * UNIQUE checks for this column.
			 */
			@TableColumn(type = TableColumn.Types.INTEGER, isPrimary = true)
			public static final String _ID = "_id";

		}

		/**
		 * Seventeen annotated columns. Compared with ChatRecord it adds GROUP_ID and lacks
		 * ROOM_ID, LATITUDE, LONGTIUDE, CHAT_TYPE, ISDIY and AUDIOURL.
		 */
		@Table(name = ChatGroupRecord.TABLE_NAME)
		public static class ChatGroupRecord extends AbstractTable
		{
			public static final String TABLE_NAME = "chat_group_record_db";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String MSG_SEQ = "msgSeq";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String MSG_ID = "msgID";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String MSG_TYPE = "msgType";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String MSG_DIRECT = "msgDirect";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String RECEIVER_ID = "receiverID";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String SENDER_ID = "senderID";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String GROUP_ID = "groupID";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String MSG_CONTENT = "msgContent";

			/**
			 * Written into the SQL as the literal type word DATETIME; this class does not format
			 * or convert time values.
			 */
			@TableColumn(type = TableColumn.Types.DATETIME)
			public static final String MSG_TIME = "msgTime";

			/**
			 * Declared TEXT, while ISSENDFAILED just below is INTEGER. Keep each declared type in
			 * mind when reading or writing these two flag-like columns.
			 */
			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String ISSHOWTIME = "isShowTime";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String ISSENDFAILED = "isSendFailed";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String NICKNAME = "nickname";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String LAGERURL = "lagerUrl";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String LOCALPATH = "localPath";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String ISREAD = "isRead";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String AFFILIATE = "affiliate";
			
			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String AUDIO_DURATION = "audioDuration";
		}

		/**
		 * The widest table here: 22 annotated columns plus the inherited _id. All 22 are also
		 * listed in its registry set.
		 */
		@Table(name = ChatRecord.TABLE_NAME)
		public static class ChatRecord extends AbstractTable
		{
			public static final String TABLE_NAME = "chatRecord_db";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String MSG_SEQ = "msgSeq";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String MSG_ID = "msgID";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String MSG_TYPE = "msgType";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String MSG_DIRECT = "msgDirect";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String RECEIVER_ID = "receiverID";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String SENDER_ID = "senderID";
			
			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String ROOM_ID = "roomID";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String MSG_CONTENT = "msgContent";

			@TableColumn(type = TableColumn.Types.DATETIME)
			public static final String MSG_TIME = "msgTime";

			/**
			 * LATITUDE and LONGTIUDE are declared TEXT rather than REAL, so the coordinates are
			 * stored and returned as strings.
			 */
			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String LATITUDE = "latitude";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String LONGTIUDE = "longitude";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String ISSHOWTIME = "isShowTime";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String ISSENDFAILED = "isSendFailed";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String NICKNAME = "nickname";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String LAGERURL = "lagerUrl";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String LOCALPATH = "localPath";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String ISREAD = "isRead";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String AFFILIATE = "affiliate";
			
			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String AUDIO_DURATION = "audioDuration";
			
			/**
			 * CHAT_TYPE appears only in this table; neither PMChatRecord nor ChatGroupRecord
			 * declares it.
			 */
			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String CHAT_TYPE = "chatType";
			
			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String ISDIY = "isDiy";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String AUDIOURL = "audioUrl";
		}

		/**
		 * One of ten tables with the same shape: TYPE and CONTENT, both TEXT, plus _id. The others
		 * are DynamicList, FindLoserList, FindPartnerList, HistoryRecordList, LostAskList,
		 * MajorAskList, NearAskList, RemindList and SolveAskList.
		 */
		@Table(name = CoinDetailList.TABLE_NAME)
		public static class CoinDetailList extends AbstractTable
		{
			public static final String TABLE_NAME = "coinDetailList_db";

			/**
			 * For this class getCreateStatments yields a single statement such as CREATE TABLE
			 * coinDetailList_db (_id  INTEGER PRIMARY KEY, type  TEXT, content  TEXT); and no
			 * index statements, because no column sets isIndex. Column order follows getFields.
			 */
			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String TYPE = "type";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String CONTENT = "content";

		}

		/**
		 * Two TEXT columns with no index and no constraints, so duplicate voiceID values are
		 * accepted by the generated table.
		 */
		@Table(name=DownlaodedItem2DBTable.TABLE_NAME)
		public static class DownlaodedItem2DBTable extends AbstractTable {

			public static final String TABLE_NAME="downloaded_item_db";
			
			@TableColumn(type=TableColumn.Types.TEXT)
			public static final String VOICE_ID="voiceID";
			
			@TableColumn(type=TableColumn.Types.TEXT)
			public static final String VOICE_URL="voiceUrl";
		}

		/**
		 * Same two-column shape as CoinDetailList; only the table name differs.
		 */
		@Table(name = DynamicList.TABLE_NAME)
		public static class DynamicList extends AbstractTable
		{
			public static final String TABLE_NAME = "dynamicList_db";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String TYPE = "type";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String CONTENT = "content";
			
		}

		/**
		 * Same nine columns, names and types as FriendsList, and only TABLE_NAME differs. A change
		 * made to one class is not carried over to the other.
		 */
		@Table(name = FansList.TABLE_NAME)
		public static class FansList extends AbstractTable
		{
			public static final String TABLE_NAME = "fansList_db";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String NEWS_ID = "newsID";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String HHPID = "hhpid";

			/**
			 * The constant names and column strings differ here: USER_AVATAR is headimg, USER_NAME
			 * is name, BIG_LEVEL is level and SMALL_LEVEL is slevel. SQL text must use the string
			 * values.
			 */
			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String USER_AVATAR = "headimg";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String USER_NAME = "name";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String IS_FOCUS = "isFocus";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String AVATAR_CIRCLE = "avatarCircle";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String BIG_LEVEL = "level";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String SMALL_LEVEL = "slevel";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String IS_REJECT = "isReject";

		}

		/**
		 * TYPE and CONTENT shape, as in CoinDetailList.
		 */
		@Table(name = FindLoserList.TABLE_NAME)
		public static class FindLoserList extends AbstractTable
		{
			public static final String TABLE_NAME = "findLoserList_db";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String TYPE = "type";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String CONTENT = "content";
		}

		/**
		 * TYPE and CONTENT shape, as in CoinDetailList.
		 */
		@Table(name = FindPartnerList.TABLE_NAME)
		public static class FindPartnerList extends AbstractTable
		{
			public static final String TABLE_NAME = "findPartnerList_db";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String TYPE = "type";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String CONTENT = "content";
		}

		/**
		 * Mirrors FansList column for column; its registry set in the static block lists the same
		 * nine names.
		 */
		@Table(name = FriendsList.TABLE_NAME)
		public static class FriendsList extends AbstractTable
		{
			public static final String TABLE_NAME = "friendList_db";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String NEWS_ID = "newsID";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String HHPID = "hhpid";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String USER_AVATAR = "headimg";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String USER_NAME = "name";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String IS_FOCUS = "isFocus";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String AVATAR_CIRCLE = "avatarCircle";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String BIG_LEVEL = "level";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String SMALL_LEVEL = "slevel";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String IS_REJECT = "isReject";
		}

		/**
		 * IS_OWNER is the only INTEGER column. The other four are TEXT, including GROUP_ID, which
		 * ChatGroupRecord also declares as TEXT.
		 */
		@Table(name = GroupList.TABLE_NAME)
		public static class GroupList extends AbstractTable
		{
			public static final String TABLE_NAME = "groupList_db";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String IS_OWNER = "isOwner";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String GROUP_ID = "groupID";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String GROUP_NAME = "groupName";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String GROUP_INFO = "groupInfo";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String GROUP_AVATAR = "groupAvatar";

		}

		/**
		 * TYPE and CONTENT shape, as in CoinDetailList.
		 */
		@Table(name = HistoryRecordList.TABLE_NAME)
		public static class HistoryRecordList extends AbstractTable
		{
			public static final String TABLE_NAME = "historyRecordList_db";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String TYPE = "type";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String CONTENT = "content";
		}

		/**
		 * TYPE and CONTENT shape, as in CoinDetailList.
		 */
		@Table(name = LostAskList.TABLE_NAME)
		public static class LostAskList extends AbstractTable
		{
			public static final String TABLE_NAME = "lostAskList_db";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String TYPE = "type";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String CONTENT = "content";
		}

		/**
		 * TYPE and CONTENT shape, as in CoinDetailList.
		 */
		@Table(name = MajorAskList.TABLE_NAME)
		public static class MajorAskList extends AbstractTable
		{
			public static final String TABLE_NAME = "majorAskList_db";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String TYPE = "type";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String CONTENT = "content";
		}

		/**
		 * TYPE and CONTENT shape, as in CoinDetailList.
		 */
		@Table(name = NearAskList.TABLE_NAME)
		public static class NearAskList extends AbstractTable
		{
			public static final String TABLE_NAME = "nearAskList_db";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String TYPE = "type";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String CONTENT = "content";
		}

		/**
		 * Eighteen columns: ChatRecord's set minus ROOM_ID, LATITUDE, LONGTIUDE and CHAT_TYPE.
		 * Unlike ChatGroupRecord it keeps ISDIY and AUDIOURL.
		 */
		@Table(name = PMChatRecord.TABLE_NAME)
		public static class PMChatRecord extends AbstractTable
		{
			public static final String TABLE_NAME = "pmChatRecord_db";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String MSG_SEQ = "msgSeq";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String MSG_ID = "msgID";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String MSG_TYPE = "msgType";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String MSG_DIRECT = "msgDirect";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String RECEIVER_ID = "receiverID";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String SENDER_ID = "senderID";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String MSG_CONTENT = "msgContent";

			@TableColumn(type = TableColumn.Types.DATETIME)
			public static final String MSG_TIME = "msgTime";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String ISSHOWTIME = "isShowTime";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String ISSENDFAILED = "isSendFailed";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String NICKNAME = "nickname";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String LAGERURL = "lagerUrl";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String LOCALPATH = "localPath";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String ISREAD = "isRead";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String AFFILIATE = "affiliate";
			
			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String AUDIO_DURATION = "audioDuration";
			
			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String ISDIY = "isDiy";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String AUDIOURL = "audioUrl";
		}

		/**
		 * URL is indexed, NOT NULL and UNIQUE. The generated SQL is CREATE TABLE picture_db with
		 * url  TEXT NOT NULL UNIQUE and byteStr  BLOB, followed by CREATE INDEX idx_url_picture_db
		 * ON picture_db(url);. A second row with the same url is rejected by the UNIQUE
		 * constraint.
		 */
		@Table(name=PictureToDBTable.TABLE_NAME)
		public static class PictureToDBTable extends AbstractTable {
			
			public static final String TABLE_NAME="picture_db";

			@TableColumn(type=TableColumn.Types.TEXT,isIndex=true,isNotNull=true,isUnique=true)
			public static final String URL="url";
			
			/**
			 * The only BLOB column in the schema.
			 */
			@TableColumn(type=TableColumn.Types.BLOB)
			public static final String BYTESTR="byteStr";
		}

		/**
		 * PATH is UNIQUE, but URL is only NOT NULL. One url can therefore appear in several rows
		 * as long as their paths differ. Both columns set isIndex, so two CREATE INDEX statements
		 * follow the CREATE TABLE.
		 */
		@Table(name=PictureToSDCardTable.TABLE_NAME)
		public static class PictureToSDCardTable extends AbstractTable{

			public static final String TABLE_NAME="picture_sdcard";
			
			@TableColumn(type=TableColumn.Types.TEXT,isIndex=true,isUnique=true,isNotNull=true)
			public static final String PATH="path";
			@TableColumn(type=TableColumn.Types.TEXT,isIndex=true,isNotNull=true)
			public static final String URL="url";
		}

		/**
		 * Ten annotated columns. Column strings do not match the constant names, for example
		 * USER_HHPID is hhpid and USER_AVATAR is avatarHeadImg. USER_LEVEL is INTEGER while
		 * USER_SLEVEL is TEXT.
		 */
		@Table(name = PrivateChatBean.TABLE_NAME)
		public static class PrivateChatBean extends AbstractTable
		{
			public static final String TABLE_NAME = "privatechat_list_db";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String USER_HHPID = "hhpid";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String USER_NAME = "nickName";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String USER_AVATAR = "avatarHeadImg";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String USER_CIRCLE = "avatarCircle";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String CONTENT = "content";

			@TableColumn(type = TableColumn.Types.DATETIME)
			public static final String DATE = "date";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String USER_LEVEL = "userLevel";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String USER_SLEVEL = "userSLevel";

			@TableColumn(type = TableColumn.Types.INTEGER)
			public static final String IS_FRIEND = "isFriend";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String REJECTS = "isreject";
		}

		/**
		 * Declares no columns of its own, so its CREATE TABLE holds only the inherited key: CREATE
		 * TABLE readed_item_db (_id  INTEGER PRIMARY KEY);.
		 */
		@Table(name=ReadedItem2DBTable.TABLE_NAME)
		public static class ReadedItem2DBTable extends AbstractTable{
			public static final String TABLE_NAME="readed_item_db";

		}

		/**
		 * TYPE and CONTENT shape, as in CoinDetailList.
		 */
		@Table(name = RemindList.TABLE_NAME)
		public static class RemindList extends AbstractTable
		{
			public static final String TABLE_NAME = "remindList_db";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String TYPE = "type";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String CONTENT = "content";
		}

		/**
		 * One indexed TEXT column without UNIQUE, so repeated entries are kept. The index
		 * statement is CREATE INDEX idx_searchHistory_searchHistory_db ON
		 * searchHistory_db(searchHistory);.
		 */
		@Table(name=SearchHistory.TABLE_NAME)
		public static class SearchHistory extends AbstractTable{
			public static final String TABLE_NAME="searchHistory_db";
			@TableColumn(type=TableColumn.Types.TEXT,isIndex=true)
			public static final String SEARCH_HISTORY="searchHistory";

		}

		/**
		 * TYPE and CONTENT shape, as in CoinDetailList.
		 */
		@Table(name = SolveAskList.TABLE_NAME)
		public static class SolveAskList extends AbstractTable
		{
			public static final String TABLE_NAME = "solveAskList_db";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String TYPE = "type";

			@TableColumn(type = TableColumn.Types.TEXT)
			public static final String CONTENT = "content";
		}

		/**
		 * RUNTIME retention lets getCreateStatments read this through Class.getAnnotation. With
		 * any shorter retention, that lookup returns null and the method throws
		 * IllegalArgumentException for every class.
		 */
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Table {

		    /**
		     * Used as the table name in CREATE TABLE, in each index name, and in each index ON
		     * clause.
		     */
		    public String name();
			
		}

		/**
		 * Also retained at runtime. Field.getAnnotation in getCreateStatments depends on it to
		 * find columns; without it every field would be skipped.
		 */
		@Retention(RetentionPolicy.RUNTIME)
		public @interface TableColumn {
			
			/**
			 * Each constant is written into the SQL as the same word. A new constant would also
			 * need a branch in getCreateStatments; otherwise its columns are written with no type
			 * word.
			 */
			public enum Types {
				
				INTEGER,
				TEXT,
				BLOB,
				DATETIME,
				REAL;

			}
			
			/**
			 * Checked before isNotNull and isUnique; when true, those two are ignored.
			 */
			public boolean isPrimary() default false;
			
			public boolean isNotNull() default false;
			
			public boolean isUnique() default false;
			
			public Types type();
			
			/**
			 * Independent of isPrimary: even a primary column with isIndex true gets its own
			 * CREATE INDEX statement.
			 */
			public boolean isIndex() default false;
			
		}

		/**
		 * Class-to-column-name sets, written only by the static block. Keyed by table class, not
		 * by table name.
		 */
		private static final HashMap<Class<? extends AbstractTable>, HashSet<String>> tableFields = new HashMap<Class<? extends AbstractTable>, HashSet<String>>();

		/**
		 * Class-to-table-name map whose key set is what getTables returns. A class missing here is
		 * invisible to getTables even though getCreateStatments could still build its SQL from the
		 * annotations.
		 */
		private static final HashMap<Class<? extends AbstractTable>, String> tableNames = new HashMap<Class<? extends AbstractTable>, String>();

		/**
		 * Reads a static field by passing null as the instance, then returns the value's toString.
		 * Any exception is swallowed and gives null, for example the NullPointerException from a
		 * non-static field or from a null value. getCreateStatments treats null as "skip this
		 * field".
		 */
		private static final String getFieldValue(Field f) {
			String ret = null;
			try {
				Object value = f.get(null);
				ret = value.toString();
			} catch (Exception ex) {
			}
			return ret;
		}

		static {
			// Each group puts the class's TABLE_NAME, then a hand-written set of column names. The
			// sets are not read from the annotations, so a newly annotated column must also be
			// added here if getTableColumns should report it.
			tableNames.put(PictureToDBTable.class, PictureToDBTable.TABLE_NAME);
			HashSet<String> PictureToDbFiles=new HashSet<String>();
			PictureToDbFiles.add(PictureToDBTable.URL);
			PictureToDbFiles.add(PictureToDBTable.BYTESTR);
			// _ID is listed for the two picture tables and the read-item table; each other set
			// here lists only the class's own columns.
			PictureToDbFiles.add(PictureToDBTable._ID);
			tableFields.put(PictureToDBTable.class, PictureToDbFiles);
			
			tableNames.put(PictureToSDCardTable.class, PictureToSDCardTable.TABLE_NAME);
			HashSet<String> PictureToSDFiles=new HashSet<String>();
			PictureToSDFiles.add(PictureToSDCardTable.URL);
			PictureToSDFiles.add(PictureToSDCardTable.PATH);
			PictureToSDFiles.add(PictureToSDCardTable._ID);
			tableFields.put(PictureToSDCardTable.class, PictureToSDFiles);
			
			tableNames.put(ReadedItem2DBTable.class, ReadedItem2DBTable.TABLE_NAME);
			HashSet<String> readedItemFiles=new HashSet<String>();
			readedItemFiles.add(ReadedItem2DBTable._ID);
			// Holds only _id, matching the class, which declares no other column.
			tableFields.put(ReadedItem2DBTable.class, readedItemFiles);
			
			tableNames.put(SearchHistory.class, SearchHistory.TABLE_NAME);
			HashSet<String> searchHistoryFields=new HashSet<String>();
			searchHistoryFields.add(SearchHistory.SEARCH_HISTORY);
			tableFields.put(SearchHistory.class, searchHistoryFields);
			
			// This set lists all 22 columns that ChatRecord declares.
			tableNames.put(ChatRecord.class, ChatRecord.TABLE_NAME);
			HashSet<String> chatRecordFields = new HashSet<String>();
			chatRecordFields.add(ChatRecord.MSG_SEQ);
			chatRecordFields.add(ChatRecord.MSG_ID);
			chatRecordFields.add(ChatRecord.MSG_TYPE);
			chatRecordFields.add(ChatRecord.MSG_DIRECT);
			chatRecordFields.add(ChatRecord.RECEIVER_ID);
			chatRecordFields.add(ChatRecord.SENDER_ID);
			chatRecordFields.add(ChatRecord.ROOM_ID);
			chatRecordFields.add(ChatRecord.MSG_CONTENT);
			chatRecordFields.add(ChatRecord.MSG_TIME);
			chatRecordFields.add(ChatRecord.LATITUDE);
			chatRecordFields.add(ChatRecord.LONGTIUDE);
			chatRecordFields.add(ChatRecord.ISSHOWTIME);
			chatRecordFields.add(ChatRecord.ISSENDFAILED);
			chatRecordFields.add(ChatRecord.NICKNAME);
			chatRecordFields.add(ChatRecord.LAGERURL);
			chatRecordFields.add(ChatRecord.LOCALPATH);
			chatRecordFields.add(ChatRecord.ISREAD);
			chatRecordFields.add(ChatRecord.AFFILIATE);
			chatRecordFields.add(ChatRecord.AUDIO_DURATION);
			chatRecordFields.add(ChatRecord.CHAT_TYPE);
			chatRecordFields.add(ChatRecord.ISDIY);
			chatRecordFields.add(ChatRecord.AUDIOURL);
			tableFields.put(ChatRecord.class, chatRecordFields);

			// This set lists all 18 columns that PMChatRecord declares.
			tableNames.put(PMChatRecord.class, PMChatRecord.TABLE_NAME);
			HashSet<String> pmChatRecordFields = new HashSet<String>();
			pmChatRecordFields.add(PMChatRecord.MSG_SEQ);
			pmChatRecordFields.add(PMChatRecord.MSG_ID);
			pmChatRecordFields.add(PMChatRecord.MSG_TYPE);
			pmChatRecordFields.add(PMChatRecord.MSG_DIRECT);
			pmChatRecordFields.add(PMChatRecord.RECEIVER_ID);
			pmChatRecordFields.add(PMChatRecord.SENDER_ID);
			pmChatRecordFields.add(PMChatRecord.MSG_CONTENT);
			pmChatRecordFields.add(PMChatRecord.MSG_TIME);
			pmChatRecordFields.add(PMChatRecord.ISSHOWTIME);
			pmChatRecordFields.add(PMChatRecord.ISSENDFAILED);
			pmChatRecordFields.add(PMChatRecord.NICKNAME);
			pmChatRecordFields.add(PMChatRecord.LAGERURL);
			pmChatRecordFields.add(PMChatRecord.LOCALPATH);
			pmChatRecordFields.add(PMChatRecord.ISREAD);
			pmChatRecordFields.add(PMChatRecord.AFFILIATE);
		    pmChatRecordFields.add(PMChatRecord.AUDIO_DURATION);
		    pmChatRecordFields.add(PMChatRecord.ISDIY);
		    pmChatRecordFields.add(PMChatRecord.AUDIOURL);
			tableFields.put(PMChatRecord.class, pmChatRecordFields);

			// This set lists all 17 columns that ChatGroupRecord declares.
			tableNames.put(ChatGroupRecord.class, ChatGroupRecord.TABLE_NAME);
			HashSet<String> ChatGroupRecordFields = new HashSet<String>();
			ChatGroupRecordFields.add(ChatGroupRecord.MSG_SEQ);
			ChatGroupRecordFields.add(ChatGroupRecord.MSG_ID);
			ChatGroupRecordFields.add(ChatGroupRecord.MSG_TYPE);
			ChatGroupRecordFields.add(ChatGroupRecord.MSG_DIRECT);
			ChatGroupRecordFields.add(ChatGroupRecord.RECEIVER_ID);
			ChatGroupRecordFields.add(ChatGroupRecord.SENDER_ID);
			ChatGroupRecordFields.add(ChatGroupRecord.GROUP_ID);
			ChatGroupRecordFields.add(ChatGroupRecord.MSG_CONTENT);
			ChatGroupRecordFields.add(ChatGroupRecord.MSG_TIME);
			ChatGroupRecordFields.add(ChatGroupRecord.ISSHOWTIME);
			ChatGroupRecordFields.add(ChatGroupRecord.ISSENDFAILED);
			ChatGroupRecordFields.add(ChatGroupRecord.NICKNAME);
			ChatGroupRecordFields.add(ChatGroupRecord.LAGERURL);
			ChatGroupRecordFields.add(ChatGroupRecord.LOCALPATH);
			ChatGroupRecordFields.add(ChatGroupRecord.ISREAD);
			ChatGroupRecordFields.add(ChatGroupRecord.AFFILIATE);
			ChatGroupRecordFields.add(ChatGroupRecord.AUDIO_DURATION);
			tableFields.put(ChatGroupRecord.class, ChatGroupRecordFields);

			tableNames.put(FansList.class, FansList.TABLE_NAME);
			HashSet<String> fansListFields = new HashSet<String>();
			fansListFields.add(FansList.NEWS_ID);
			fansListFields.add(FansList.HHPID);
			fansListFields.add(FansList.USER_AVATAR);
			fansListFields.add(FansList.USER_NAME);
			fansListFields.add(FansList.IS_FOCUS);
			fansListFields.add(FansList.AVATAR_CIRCLE);
			fansListFields.add(FansList.BIG_LEVEL);
			fansListFields.add(FansList.SMALL_LEVEL);
			fansListFields.add(FansList.IS_REJECT);
			tableFields.put(FansList.class, fansListFields);

			tableNames.put(DynamicList.class, DynamicList.TABLE_NAME);
			HashSet<String> dynamicListFields = new HashSet<String>();
			dynamicListFields.add(DynamicList.TYPE);
			dynamicListFields.add(DynamicList.CONTENT);
			tableFields.put(DynamicList.class, dynamicListFields);

			tableNames.put(FriendsList.class, FriendsList.TABLE_NAME);
			HashSet<String> friendsListFields = new HashSet<String>();
			friendsListFields.add(FriendsList.NEWS_ID);
			friendsListFields.add(FriendsList.HHPID);
			friendsListFields.add(FriendsList.USER_AVATAR);
			friendsListFields.add(FriendsList.USER_NAME);
			friendsListFields.add(FriendsList.IS_FOCUS);
			friendsListFields.add(FriendsList.AVATAR_CIRCLE);
			friendsListFields.add(FriendsList.BIG_LEVEL);
			friendsListFields.add(FriendsList.SMALL_LEVEL);
			friendsListFields.add(FriendsList.IS_REJECT);
			tableFields.put(FriendsList.class, friendsListFields);

			tableNames.put(GroupList.class, GroupList.TABLE_NAME);
			HashSet<String> groupListFields = new HashSet<String>();
			groupListFields.add(GroupList.IS_OWNER);
			groupListFields.add(GroupList.GROUP_ID);
			groupListFields.add(GroupList.GROUP_NAME);
			groupListFields.add(GroupList.GROUP_INFO);
			groupListFields.add(GroupList.GROUP_AVATAR);
			tableFields.put(GroupList.class, groupListFields);

			tableNames.put(CoinDetailList.class, CoinDetailList.TABLE_NAME);
			HashSet<String> coinDetailListFields = new HashSet<String>();
			coinDetailListFields.add(CoinDetailList.TYPE);
			coinDetailListFields.add(CoinDetailList.CONTENT);
			tableFields.put(CoinDetailList.class, coinDetailListFields);

			tableNames.put(HistoryRecordList.class, HistoryRecordList.TABLE_NAME);
			HashSet<String> historyRecordListFields = new HashSet<String>();
			historyRecordListFields.add(HistoryRecordList.TYPE);
			historyRecordListFields.add(HistoryRecordList.CONTENT);
			tableFields.put(HistoryRecordList.class, historyRecordListFields);

			tableNames.put(MajorAskList.class, MajorAskList.TABLE_NAME);
			HashSet<String> majorAskListFields = new HashSet<String>();
			majorAskListFields.add(MajorAskList.TYPE);
			majorAskListFields.add(MajorAskList.CONTENT);
			tableFields.put(MajorAskList.class, majorAskListFields);

			tableNames.put(FindPartnerList.class, FindPartnerList.TABLE_NAME);
			HashSet<String> findPartnerListFields = new HashSet<String>();
			findPartnerListFields.add(FindPartnerList.TYPE);
			findPartnerListFields.add(FindPartnerList.CONTENT);
			tableFields.put(FindPartnerList.class, findPartnerListFields);

			tableNames.put(LostAskList.class, LostAskList.TABLE_NAME);
			HashSet<String> lostAskListFields = new HashSet<String>();
			lostAskListFields.add(LostAskList.TYPE);
			lostAskListFields.add(LostAskList.CONTENT);
			tableFields.put(LostAskList.class, lostAskListFields);

			tableNames.put(NearAskList.class, NearAskList.TABLE_NAME);
			HashSet<String> nearAskListFields = new HashSet<String>();
			nearAskListFields.add(NearAskList.TYPE);
			nearAskListFields.add(NearAskList.CONTENT);
			tableFields.put(NearAskList.class, nearAskListFields);

			tableNames.put(SolveAskList.class, SolveAskList.TABLE_NAME);
			HashSet<String> solveAskListFields = new HashSet<String>();
			solveAskListFields.add(SolveAskList.TYPE);
			solveAskListFields.add(SolveAskList.CONTENT);
			tableFields.put(SolveAskList.class, solveAskListFields);

			tableNames.put(RemindList.class, RemindList.TABLE_NAME);
			HashSet<String> remindListFields = new HashSet<String>();
			remindListFields.add(RemindList.TYPE);
			remindListFields.add(RemindList.CONTENT);
			tableFields.put(RemindList.class, remindListFields);

			tableNames.put(FindLoserList.class, FindLoserList.TABLE_NAME);
			HashSet<String> findLoserListFields = new HashSet<String>();
			findLoserListFields.add(FindLoserList.TYPE);
			findLoserListFields.add(FindLoserList.CONTENT);
			tableFields.put(FindLoserList.class, findLoserListFields);

			// This set holds five names: hhpid, nickName, content, date and isFriend.
			// getTableColumns for this class returns these five, not all ten columns declared on
			// the class.
			tableNames.put(PrivateChatBean.class, PrivateChatBean.TABLE_NAME);
			HashSet<String> privateChatFields = new HashSet<String>();
			privateChatFields.add(PrivateChatBean.USER_HHPID);
			privateChatFields.add(PrivateChatBean.USER_NAME);
			privateChatFields.add(PrivateChatBean.CONTENT);
			privateChatFields.add(PrivateChatBean.DATE);
			privateChatFields.add(PrivateChatBean.IS_FRIEND);
			tableFields.put(PrivateChatBean.class, privateChatFields);
			
			// Registered last. The order of these puts has no effect on getTables, because a
			// HashMap key set has no defined order.
			tableNames.put(DownlaodedItem2DBTable.class, DownlaodedItem2DBTable.TABLE_NAME);
			HashSet<String> downloadedItemFiles=new HashSet<String>();
			downloadedItemFiles.add(DownlaodedItem2DBTable.VOICE_ID);
			downloadedItemFiles.add(DownlaodedItem2DBTable.VOICE_URL);
			tableFields.put(DownlaodedItem2DBTable.class, downloadedItemFiles);
		}

		/**
		 * Returns the key view of tableNames itself: all 22 table classes, in no set order. A
		 * HashMap key set is backed by its map, so removing through it also drops the class from
		 * tableNames.
		 */
		public static final Set<Class<? extends AbstractTable>> getTables() {
			return tableNames.keySet();
		}

		public static final String getTableName(Class<? extends AbstractTable> table) {
			return tableNames.get(table);
		}

		/**
		 * Returns the registry's own HashSet, not a copy, so a caller that adds or removes names
		 * changes what later calls return. Returns null for an unregistered class.
		 */
		public static final HashSet<String> getTableColumns(Class<? extends AbstractTable> clazz) {
			return tableFields.get(clazz);
		}

		/**
		 * 获取创建表及相关索引的SQL
		 */
		public static final List<String> getCreateStatments(Class<? extends AbstractTable> table) {
			// The result order is fixed: the CREATE TABLE statement comes first, then the index
			// statements, which refer to the table and so must run after it.
			Table tableA = table.getAnnotation(Table.class);
			List<String> strs = new ArrayList<String>();
			// Index statements are collected apart from sb and appended only after the table
			// statement.
			List<String> earlyStrs = new ArrayList<String>();
			// A class without @Table throws here, before any SQL is built.
			if (tableA == null) {
				throw new IllegalArgumentException("No 'name' annotation for table: " + table.getSimpleName());
			}
			// begin of create table
			StringBuilder sb = new StringBuilder();
			String name = tableA.name();
			sb.append("CREATE TABLE ").append(name).append(" (");
			// getFields returns public fields of the class and its superclasses. That brings in
			// _ID from AbstractTable and also TABLE_NAME. The JDK promises no order, so column
			// order in the SQL may vary between runs.
			for (Field field : table.getFields()) {
				field.setAccessible(true);
				// The field's value, not its Java name, becomes the column name: _ID gives _id.
				String fieldName = getFieldValue(field);
				if (fieldName == null)
					continue;
				// Fields without @TableColumn, such as TABLE_NAME, get null here and are left out
				// of the SQL.
				TableColumn col = field.getAnnotation(TableColumn.class);
				if (col != null) {
					sb.append(fieldName);
					// The type strings below begin with a space, so each column reads as name, two
					// spaces, type, for example url  TEXT.
					sb.append(" ");
					if (col.type() == TableColumn.Types.INTEGER) {
						sb.append(" INTEGER");
					} else if (col.type() == TableColumn.Types.BLOB) {
						sb.append(" BLOB");
					} else if (col.type() == TableColumn.Types.TEXT) {
						sb.append(" TEXT");
					} else if (col.type() == TableColumn.Types.DATETIME) {
						sb.append(" DATETIME");
					} else if (col.type() == TableColumn.Types.REAL) {
						sb.append(" REAL");
					}
					// Example: PictureToSDCardTable.PATH has isNotNull and isUnique, giving path
					// TEXT NOT NULL UNIQUE. The inherited _ID gives _id  INTEGER PRIMARY KEY.
					if (col.isPrimary()) {
						sb.append(" PRIMARY KEY");
					} else {
						if (col.isNotNull()) {
							sb.append(" NOT NULL");
						}
						if (col.isUnique()) {
							sb.append(" UNIQUE");
						}
					}
					if (col.isIndex()) {
						// The index name follows idx_ + column + _ + table. For
						// PictureToSDCardTable.URL this gives CREATE INDEX idx_url_picture_sdcard
						// ON picture_sdcard(url);.
						earlyStrs.add("CREATE INDEX " + "idx_" + fieldName + "_" + name + " ON " + name + "(" + fieldName + ");");
					}
					// Every column ends with a comma and a space; the trailing pair is cut after
					// the loop.
					sb.append(", ");
				}
			}
			// Removes the last ", ". This needs at least one annotated column, which every
			// AbstractTable subclass has through the inherited _ID.
			sb.setLength(sb.length() - 2);
			sb.append(");");
			strs.add(sb.toString());
			// The list holds one entry plus one per indexed column. PictureToSDCardTable gives
			// three, and ReadedItem2DBTable gives one.
			strs.addAll(earlyStrs);
			return strs;
		}

	}
}
