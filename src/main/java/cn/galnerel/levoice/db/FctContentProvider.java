/*
 * Exposes the app's local SQLite tables to other components through one content authority,
 * "com.LeVoice.db.hm", with one path per table. A static UriMatcher maps each path to an int code,
 * and every CRUD method switches on that code to call the matching FctDB helper. The picture paths
 * are the exception: they go straight to the static FctDB.getDatabase() handle. onCreate must run
 * first because it opens the shared fctDB instance that all calls use. Writes notify
 * ContentResolver observers only when something actually changed.
 */
package cn.galnerel.levoice.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class FctContentProvider extends ContentProvider {

	/**
	 * Uri对应的MIME类型
	 * */
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/LeVoice.db";
	/**
	 * Neither MIME constant is returned by getType below.
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/LeVoice.db";

	/**
	 * UriMatcher查找的表值
	 * */
	private static final int READED_INFO_DB = 11;
	private static final int SEARCH_HISTORY = 12;
	private static final int CHAT_RECORD = 13;
	private static final int PMCHAT_RECORD = 14;
	private static final int CHAT_GROUP_RECORD = 15;
	private static final int FANS_LIST = 16;
	private static final int DYNAMIC_LIST = 17;
	private static final int FRIEND_LIST = 18;
	private static final int GROUP_LIST = 19;
	private static final int COIN_DETAIL_LIST = 20;
	private static final int HISTORY_RECORD_LIST = 21;
	private static final int MAJOR_ASK_LIST = 22;
	private static final int FIND_PARTNER_LIST = 23;
	private static final int LOST_ASK_LIST = 24;
	private static final int NEAR_ASK_LIST = 25;
	private static final int SOLVE_ASK_LIST = 26;
	private static final int REMIND_LIST = 27;
	private static final int FIND_LOSER_LIST = 28;
	private static final int PRIVATECHAT_LIST = 29;
	private static final int DOWNLOADED_ITEM = 30;
	private static final int PICTURE_DB = 31;
	private static final int PICTURE_SDCARD = 32;

	/**
	 * -1 is UriMatcher.NO_MATCH, so any URI not registered below makes match() return -1 and falls
	 * to each switch's default branch.
	 */
	private static final UriMatcher sURIMatcher = new UriMatcher(-1);

	/**
	 * One FctDB instance is opened in onCreate and shared by every query, insert, update and
	 * delete for the provider's lifetime.
	 */
	private FctDB fctDB;

	/**
	 * 将对应的表值传入UriMatcher
	 * */
	static {
		// Each path is registered with a trailing slash except "downloadedItem_db", and the same
		// strings are reused as uriPath in insert. Adding a table therefore means adding a
		// constant here and a case in each method that should support it.
		sURIMatcher.addURI("com.LeVoice.db.hm", "readed_item_db/",
				READED_INFO_DB);
		sURIMatcher.addURI("com.LeVoice.db.hm", "search_history_db/",
				SEARCH_HISTORY);
		sURIMatcher.addURI("com.LeVoice.db.hm", "chat_record_db/", CHAT_RECORD);
		sURIMatcher.addURI("com.LeVoice.db.hm", "pmchat_record_db/",
				PMCHAT_RECORD);
		sURIMatcher.addURI("com.LeVoice.db.hm", "chat_group_record_db/",
				CHAT_GROUP_RECORD);
		sURIMatcher.addURI("com.LeVoice.db.hm", "fans_list_db/", FANS_LIST);
		sURIMatcher.addURI("com.LeVoice.db.hm", "privatechat_list_db/",PRIVATECHAT_LIST);
		sURIMatcher.addURI("com.LeVoice.db.hm", "dynamic_list_db/", DYNAMIC_LIST);
		sURIMatcher.addURI("com.LeVoice.db.hm", "friends_list_db/", FRIEND_LIST);
		sURIMatcher.addURI("com.LeVoice.db.hm", "group_list_db/", GROUP_LIST);
		sURIMatcher.addURI("com.LeVoice.db.hm", "coinDetail_list_db/",COIN_DETAIL_LIST);
		sURIMatcher.addURI("com.LeVoice.db.hm", "historyRecord_list_db/",HISTORY_RECORD_LIST);
		sURIMatcher.addURI("com.LeVoice.db.hm", "majorAsk_list_db/",MAJOR_ASK_LIST);
		sURIMatcher.addURI("com.LeVoice.db.hm", "findPartner_list_db/",FIND_PARTNER_LIST);
		sURIMatcher.addURI("com.LeVoice.db.hm", "lostAsk_list_db/",LOST_ASK_LIST);
		sURIMatcher.addURI("com.LeVoice.db.hm", "nearAsk_list_db/", NEAR_ASK_LIST);
		sURIMatcher.addURI("com.LeVoice.db.hm", "solveAsk_list_db/",SOLVE_ASK_LIST);
		sURIMatcher.addURI("com.LeVoice.db.hm", "remind_list_db/", REMIND_LIST);
		sURIMatcher.addURI("com.LeVoice.db.hm", "findLoser_list_db/",FIND_LOSER_LIST);
		sURIMatcher.addURI("com.LeVoice.db.hm", "downloadedItem_db",DOWNLOADED_ITEM);
		sURIMatcher.addURI("com.LeVoice.db.hm", "picture_db/", PICTURE_DB);
		sURIMatcher.addURI("com.LeVoice.db.hm", "picture_sdcard/", PICTURE_SDCARD);
	}

	/**
	 * 必须实现的方法 用于创建或打开数据库
	 * */
	@Override
	public boolean onCreate() {
		// The database is opened here once rather than per call; all the switch branches below
		// assume fctDB is already open.
		fctDB = new FctDB(getContext());
		fctDB.open();
		return true;
	}

	/**
	 * 必须实现的方法 获得Uri的类型
	 * */
	@Override
	public String getType(Uri uri) {
		switch (sURIMatcher.match(uri)) {
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * 必须实现的方法 将数据插入数据库
	 * */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// uriPath must be set in every non-default branch, because buildResultUri uses it to form
		// the returned row URI.
		String uriPath = null;
		long id = 0L;
		// 当前操作的表
		switch (sURIMatcher.match(uri)) {
		case READED_INFO_DB:
			id = fctDB.addReadedItem(values);
			uriPath = "readed_item_db/";
			break;
		case SEARCH_HISTORY:
			id = fctDB.addSearchHistory(values);
			uriPath = "search_history_db/";
			break;
		case CHAT_RECORD:
			id = fctDB.addChatRecord(values);
			uriPath = "chat_record_db/";
			break;
		case PMCHAT_RECORD:
			id = fctDB.addPMChatRecord(values);
			uriPath = "pmchat_record_db/";
			break;
		case CHAT_GROUP_RECORD:
			id = fctDB.addChatGroupRecord(values);
			uriPath = "chat_group_record_db/";
			break;
		case DYNAMIC_LIST:
			id = fctDB.addDynamicList(values);
			uriPath = "dynamic_list_db/";
			break;
		case COIN_DETAIL_LIST:
			id = fctDB.addCoinDetailList(values);
			uriPath = "coinDetail_list_db/";
			break;
		case HISTORY_RECORD_LIST:
			id = fctDB.addHistoryRecordList(values);
			uriPath = "historyRecord_list_db/";
			break;
		case MAJOR_ASK_LIST:
			id = fctDB.addMajorAskList(values);
			uriPath = "majorAsk_list_db/";
			break;
		case FIND_PARTNER_LIST:
			id = fctDB.addFindPartnerList(values);
			uriPath = "findPartner_list_db/";
			break;
		case LOST_ASK_LIST:
			id = fctDB.addLostAskList(values);
			uriPath = "lostAsk_list_db/";
			break;
		case NEAR_ASK_LIST:
			id = fctDB.addNearAskList(values);
			uriPath = "nearAsk_list_db/";
			break;
		case SOLVE_ASK_LIST:
			id = fctDB.addSolveAskList(values);
			uriPath = "solveAsk_list_db/";
			break;
		case REMIND_LIST:
			id = fctDB.addRemindList(values);
			uriPath = "remind_list_db/";
			break;
		case FIND_LOSER_LIST:
			id = fctDB.addFindLoserList(values);
			uriPath = "findLoser_list_db/";
			break;
		case PRIVATECHAT_LIST:
			id = fctDB.addPrivateChatList(values);
			uriPath = "privatechat_list_db/";
			break;
		case DOWNLOADED_ITEM:
			id = fctDB.addDownloadedItem(values);
			uriPath = "downloadedItem_db";
			break;
		case PICTURE_DB:
		case PICTURE_SDCARD:
			// BaseDBUtil's picture tables have no FctDB helpers; the path is the table name.
			uriPath = uri.getPathSegments().get(0);
			// The "" null-column hack is passed straight to SQLiteDatabase.insert. The call
			// returns the new row id, or -1 on failure.
			id = FctDB.getDatabase().insert(uriPath, "", values);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// id为0或-1时表示插入失败 返回null值
		if (id == 0L || id == -1L) {
			return null;
		} else {
			Uri item = buildResultUri(uriPath, id);
			getContext().getContentResolver().notifyChange(item, null);
			return item;
		}
	}

	/**
	 * 必须实现的方法 从数据库中删除数据
	 * */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		// The picture paths have no case here and throw IllegalArgumentException, so picture rows
		// cannot be deleted through this provider. A null selection is passed through to the FctDB
		// helper unchanged.
		switch (sURIMatcher.match(uri)) {
		case READED_INFO_DB:
			count = fctDB.deleteReadedItem(selection, selectionArgs);
			break;
		case SEARCH_HISTORY:
			count = fctDB.deleteSearchHistory(selection, selectionArgs);
			break;
		case CHAT_RECORD:
			count = fctDB.deleteChatRecord(selection, selectionArgs);
			break;
		case PMCHAT_RECORD:
			count = fctDB.deletePMChatRecord(selection, selectionArgs);
			break;
		case CHAT_GROUP_RECORD:
			count = fctDB.deleteChatGroupRecord(selection, selectionArgs);
			break;
		case FANS_LIST:
			count = fctDB.deleteFansList(selection, selectionArgs);
			break;
		case DYNAMIC_LIST:
			count = fctDB.deleteDynamicList(selection, selectionArgs);
			break;
		case FRIEND_LIST:
			count = fctDB.deleteFriendList(selection, selectionArgs);
			break;
		case GROUP_LIST:
			count = fctDB.deleteGroupList(selection, selectionArgs);
			break;
		case COIN_DETAIL_LIST:
			count = fctDB.deleteCoinDetailList(selection, selectionArgs);
			break;
		case HISTORY_RECORD_LIST:
			count = fctDB.deleteHistoryRecordList(selection, selectionArgs);
			break;
		case MAJOR_ASK_LIST:
			count = fctDB.deleteMajorAskList(selection, selectionArgs);
			break;
		case FIND_PARTNER_LIST:
			count = fctDB.deleteFindPartnerList(selection, selectionArgs);
			break;
		case LOST_ASK_LIST:
			count = fctDB.deleteLostAskList(selection, selectionArgs);
			break;
		case NEAR_ASK_LIST:
			count = fctDB.deleteNearAskList(selection, selectionArgs);
			break;
		case SOLVE_ASK_LIST:
			count = fctDB.deleteSolveAskList(selection, selectionArgs);
			break;
		case REMIND_LIST:
			count = fctDB.deleteRemindList(selection, selectionArgs);
			break;
		case FIND_LOSER_LIST:
			count = fctDB.deleteFindLoserList(selection, selectionArgs);
			break;
		case PRIVATECHAT_LIST:
			count = fctDB.deletePrivateChatList(selection, selectionArgs);
			break;
		case DOWNLOADED_ITEM:
			count = fctDB.deleteDownloadedItem(selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// 当有事件操作时 向注册的观察者对象发送事件通知
		if (count > 0) {
			// The notification goes to the table URI the caller passed, not to per-row URIs. A
			// delete that removes nothing stays silent.
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	/**
	 * 必须实现的方法 查询数据库的结果
	 * */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		// sortOrder reaches the database only for the four chat tables (chat, PM chat, group chat
		// and private chat list). Every other branch passes null and ignores the caller's order.
		switch (sURIMatcher.match(uri)) {
		case READED_INFO_DB:
			cursor = fctDB.getReadedItem(projection, selection, selectionArgs,
					null, null, null);
			break;
		case SEARCH_HISTORY:
			cursor = fctDB.getSearchHistory(projection, selection,
					selectionArgs, null, null, null);
			break;
		case CHAT_RECORD:
			cursor = fctDB.getChatRecord(projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case PMCHAT_RECORD:
			cursor = fctDB.getPMChatRecord(projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case CHAT_GROUP_RECORD:
			cursor = fctDB.getChatGroupRecord(projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case FANS_LIST:
			cursor = fctDB.getFansList(projection, selection, selectionArgs,
					null, null, null);
			break;
		case DYNAMIC_LIST:
			cursor = fctDB.getDynamicList(projection, selection, selectionArgs,
					null, null, null);
			break;
		case FRIEND_LIST:
			cursor = fctDB.getFriendList(projection, selection, selectionArgs,
					null, null, null);
			break;
		case GROUP_LIST:
			cursor = fctDB.getGroupList(projection, selection, selectionArgs,
					null, null, null);
			break;
		case COIN_DETAIL_LIST:
			cursor = fctDB.getCoinDetailList(projection, selection, selectionArgs,
					null, null, null);
			break;
		case HISTORY_RECORD_LIST:
			cursor = fctDB.getHistoryRecordList(projection, selection, selectionArgs,
					null, null, null);
			break;
		case MAJOR_ASK_LIST:
			cursor = fctDB.getMajorAskList(projection, selection, selectionArgs,
					null, null, null);
			break;
		case FIND_PARTNER_LIST:
			cursor = fctDB.getFindPartnerList(projection, selection, selectionArgs,
					null, null, null);
			break;
		case LOST_ASK_LIST:
			cursor = fctDB.getLostAskList(projection, selection, selectionArgs,
					null, null, null);
			break;
		case NEAR_ASK_LIST:
			cursor = fctDB.getNearAskList(projection, selection, selectionArgs,
					null, null, null);
			break;
		case SOLVE_ASK_LIST:
			cursor = fctDB.getSolveAskList(projection, selection, selectionArgs,
					null, null, null);
			break;
		case REMIND_LIST:
			cursor = fctDB.getRemindList(projection, selection, selectionArgs,
					null, null, null);
			break;
		case FIND_LOSER_LIST:
			cursor = fctDB.getFindLoserList(projection, selection, selectionArgs,
					null, null, null);
			break;
		case PRIVATECHAT_LIST:
			cursor = fctDB.getPrivateChatList(projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case DOWNLOADED_ITEM:
			cursor = fctDB.getDownloadedItem(projection, selection, selectionArgs,
					null, null, null);
			break;
		case PICTURE_DB:
		case PICTURE_SDCARD:
			// BaseDBUtil passes the encoded url as the selection.
			cursor = FctDB.getDatabase().query(uri.getPathSegments().get(0), projection, "url=?",
					new String[] { selection }, null, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// The cursor is returned as produced by the helper; the default branch throws, so a null
		// result can come only from a helper.
		return cursor;
	}

	/**
	 * 必须实现的方法 更新数据库
	 * */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		// SEARCH_HISTORY and both picture paths have no update case and throw
		// IllegalArgumentException.
		switch (sURIMatcher.match(uri)) {
		case READED_INFO_DB:
			count = fctDB.updateReadedItem(values, selection, selectionArgs);
			break;
		case CHAT_RECORD:
			count = fctDB.updateChatRecord(values, selection, selectionArgs);
			break;
		case PMCHAT_RECORD:
			count = fctDB.updatePMChatRecord(values, selection, selectionArgs);
			break;
		case CHAT_GROUP_RECORD:
			count = fctDB.updateGroupChatRecord(values, selection, selectionArgs);
			break;
		case FANS_LIST:
			count = fctDB.updateFansList(values, selection, selectionArgs);
			break;
		case DYNAMIC_LIST:
			count = fctDB.updateDynamicList(values, selection, selectionArgs);
			break;
		case FRIEND_LIST:
			count = fctDB.updateFriendList(values, selection, selectionArgs);
			break;
		case GROUP_LIST:
			count = fctDB.updateGroupList(values, selection, selectionArgs);
			break;
		case COIN_DETAIL_LIST:
			count = fctDB.updateCoinDetailList(values, selection, selectionArgs);
			break;
		case HISTORY_RECORD_LIST:
			count = fctDB.updateHistoryRecordList(values, selection, selectionArgs);
			break;
		case MAJOR_ASK_LIST:
			count = fctDB.updateMajorAskList(values, selection, selectionArgs);
			break;
		case FIND_PARTNER_LIST:
			count = fctDB.updateFindPartnerList(values, selection, selectionArgs);
			break;
		case LOST_ASK_LIST:
			count = fctDB.updateLostAskList(values, selection, selectionArgs);
			break;
		case NEAR_ASK_LIST:
			count = fctDB.updateNearAskList(values, selection, selectionArgs);
			break;
		case SOLVE_ASK_LIST:
			count = fctDB.updateSolveAskList(values, selection, selectionArgs);
			break;
		case REMIND_LIST:
			count = fctDB.updateRemindList(values, selection, selectionArgs);
			break;
		case FIND_LOSER_LIST:
			count = fctDB.updateFindLoserList(values, selection, selectionArgs);
			break;
		case PRIVATECHAT_LIST:
			count = fctDB.updatePrivateChatList(values, selection, selectionArgs);
			break;
		case DOWNLOADED_ITEM:
			count = fctDB.updateDownloadedItem(values, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// As in delete, observers hear only about updates that changed at least one row, and the
		// notification uses the caller's table URI.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	/**
	 * 对成组的数据重写该方法 先清空表再在事务中插入
	 * */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {

		// Each of the three list tables is replaced wholesale: every existing row is deleted
		// first, then the new rows are added inside one transaction. The clearing runs before
		// beginTransaction, so it is a separate step from the batch of inserts.
		int count = 0;
		switch (sURIMatcher.match(uri)) {
		case FANS_LIST:
			fctDB.deleteFansList(null, null);
			fctDB.beginTransaction();
			// count is the array length, not the number of rows the helpers report as added. An
			// empty array returns 0, but the table has still been cleared, and no notification is
			// sent.
			count = values.length;
			for (ContentValues value : values) {
				fctDB.addFansList(value);
			}
			// setTransactionSuccessful must come before endTransaction; otherwise endTransaction
			// rolls back every add in the loop.
			fctDB.setTransactionSuccessful();
			fctDB.endTransaction();
			break;
		case FRIEND_LIST:
			fctDB.deleteFriendList(null, null);
			fctDB.beginTransaction();
			count = values.length;
			for (ContentValues value : values) {
				fctDB.addFriendList(value);
			}
			fctDB.setTransactionSuccessful();
			fctDB.endTransaction();
			break;
		case GROUP_LIST:
			fctDB.deleteGroupList(null, null);
			fctDB.beginTransaction();
			count = values.length;
			for (ContentValues value : values) {
				fctDB.addGroupList(value);
			}
			fctDB.setTransactionSuccessful();
			fctDB.endTransaction();
			break;
		default:
			// The base ContentProvider.bulkInsert calls insert() once per element and returns the
			// array length. Other paths therefore get insert's per-row rules, including its
			// exception for unknown or unsupported paths.
			count = super.bulkInsert(uri, values);
			break;
		}
		// This table-level notification comes on top of any per-row notifications that insert()
		// already sent on the default path.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	/**
	 * 生成结果Uri
	 * */
	private Uri buildResultUri(String uriPath, long id) {
		Uri.Builder uriBuilder = new Uri.Builder();
		uriBuilder.scheme(ContentResolver.SCHEME_CONTENT);
		uriBuilder.authority("com.LeVoice.db.hm");
		uriBuilder.path(uriPath);
		uriBuilder.appendPath(String.valueOf(id));
		return uriBuilder.build();
	}
}
