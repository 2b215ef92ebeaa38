/*
 * Wraps the app's ContentResolver calls for a set of local tables, each addressed by a content Uri
 * made with the inherited build helper. Writers turn a bean into ContentValues through its
 * bean2Values method and insert it, or bulk-insert a list of them. Readers query a Uri, walk the
 * cursor row by row, copy named columns into fresh beans or maps, close the cursor and return the
 * list. The chat readers also parse the JSON text kept in the affiliate column to fill extra
 * display fields. Every method is static synchronized, so calls through this class take the same
 * class lock and run one at a time within the process.
 */
package cn.galnerel.levoice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import cn.galnerel.levoice.bean.ChatGroupMessage;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.bean.DownloadedItemBean;
import cn.galnerel.levoice.bean.FocusUserBean;
import cn.galnerel.levoice.bean.PrivateChatBean;
import cn.galnerel.levoice.bean.ReadedItemBean;
import cn.galnerel.levoice.audio.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state: every member is a static Uri or a static synchronized method.
 */
public class DBUtil extends BaseDBUtil {

	/**
	 * One content Uri per table, each made by the inherited build helper. A writer and its
	 * matching reader must pass the same constant to the ContentResolver, or neither sees the
	 * other's rows.
	 */
	public static final Uri READED_URI = build("readed_item_db/");
	public static final Uri SEARCH_URI = build("search_history_db/");
	public static final Uri CHAT_RECORD_URI = build("chat_record_db/");
	public static final Uri PMCHAT_RECORD_URI = build("pmchat_record_db/");
	public static final Uri CHAT_GROUP_RECORD_URI = build("chat_group_record_db/");
	public static final Uri FRIEND_LIST_URI = build("friends_list_db/");
	public static final Uri PRIVATECHAT_LIST_URI = build("privatechat_list_db/");
	public static final Uri FANS_LIST_URI = build("fans_list_db/");
	public static final Uri GROUP_LIST_URI = build("group_list_db/");
	public static final Uri DYNAMIC_LIST_URI = build("dynamic_list_db/");
	public static final Uri COIN_DETAIL_URI = build("coinDetail_list_db/");
	public static final Uri HISTORY_RECORD_URI = build("historyRecord_list_db/");
	public static final Uri MAJOR_ASK_URI = build("majorAsk_list_db/");
	public static final Uri FIND_PARTNER_URI = build("findPartner_list_db/");
	public static final Uri LOST_ASK_URI = build("lostAsk_list_db/");
	public static final Uri NEAR_ASK_URI = build("nearAsk_list_db/");
	public static final Uri SOLVE_ASK_URI = build("solveAsk_list_db/");
	public static final Uri REMIND_URI = build("remind_list_db/");
	public static final Uri FIND_LOSER_URI = build("findLoser_list_db/");
	
	/**
	 * Both addDownloadedItem and getDownloadedItems use this Uri.
	 */
	public static final Uri DOWNLOADED_ITEM_URI = build("downloadedItem_db");

	/**
	 * A null bean is ignored. Otherwise whatever columns ReadedItemBean.bean2Values produces are
	 * stored as one new row.
	 */
	public static synchronized void addReadedItem(Context mContext,
			ReadedItemBean rb) {
		if (rb == null) {
			return;
		}

		ContentValues cv = rb.bean2Values();
		mContext.getContentResolver().insert(READED_URI, cv);
	}

	/**
	 * Only the row's _ID column is read back, into itemId, so no other stored column reaches the
	 * beans. A null cursor gives an empty list rather than null.
	 */
	public static synchronized ArrayList<ReadedItemBean> getReadedItems(
			Context mContext) {
		Cursor cu = mContext.getContentResolver().query(READED_URI, null, null,
				null, null);
		ArrayList<ReadedItemBean> list = new ArrayList<ReadedItemBean>();

		if (cu == null) {
			return list;
		}

		while (cu.moveToNext()) {
			ReadedItemBean rb = new ReadedItemBean();
			rb.setItemId(cu.getString(cu.getColumnIndex(BaseColumns._ID)));

			list.add(rb);
		}

		cu.close(); // 切记关闭光标

		return list;
	}

	/**
	 * TextUtils.isEmpty drops both null and empty text, so no blank history row is ever inserted.
	 */
	public static synchronized void addSearchHistory(Context mContext,
			String searchContent) {
		if (TextUtils.isEmpty(searchContent)) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("searchHistory", searchContent);
		mContext.getContentResolver().insert(SEARCH_URI, cv);
	}

	/**
	 * Each row becomes a map with exactly two string keys, _ID and searchHistory. The _ID value is
	 * what deleteSearchHistory expects as its id argument.
	 */
	public static synchronized ArrayList<Map<String, Object>> getSearchHistory(
			Context mContext) {
		Cursor cu = mContext.getContentResolver().query(SEARCH_URI, null, null,
				null, null);
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		if (cu == null) {
			return list;
		}

		while (cu.moveToNext()) {
			Map<String, Object> rb = new HashMap<String, Object>();
			rb.put(BaseColumns._ID,
					cu.getString(cu.getColumnIndex(BaseColumns._ID)));
			rb.put("searchHistory", cu.getString(cu.getColumnIndex("searchHistory")));

			list.add(rb);
		}

		cu.close(); // 切记关闭光标

		return list;
	}

	/**
	 * Removes the row whose _ID equals the given id, passed as a bound argument rather than pasted
	 * into the selection text.
	 */
	public static synchronized void deleteSearchHistory(Context mContext,
			String id) {
		mContext.getContentResolver().delete(SEARCH_URI, BaseColumns._ID + "=?",
				new String[] { id });
	}

	/**
	 * A null message is ignored. Otherwise its bean2Values output goes into the chat record table
	 * as one row.
	 */
	public static synchronized void addChatItem(Context mContext,
			ChatMessage cmb) {
		if (cmb == null) {
			return;
		}

		ContentValues cv = cmb.bean2Values();
		mContext.getContentResolver().insert(CHAT_RECORD_URI, cv);
	}

	/**
	 * Returns at most limit messages for one room, newest first. In private mode chatType is fixed
	 * to "2", and the user pair is matched in both directions. In any other mode the caller's
	 * groupOrGlobalType is the chatType filter.
	 */
	public final static synchronized ArrayList<ChatMessage> getChatRecord(
			Context mContext, boolean isPrivateChat, String roomID,
			String senderID, String receiverID, String limit,
			int groupOrGlobalType) {
		Cursor cu = null;
		// 获取最近limit条消息记录，倒序
		if (isPrivateChat) {// 私聊
			// The pair check binds senderID and receiverID crosswise in its first clause and
			// straight in its second. For example, sender "A" and receiver "B" match rows sent A
			// to B as well as rows sent B to A. The limit string is appended to the sort order:
			// with limit "20" the provider gets "msgTime desc limit 20", so the 20 latest rows
			// come back in descending time order.
			cu = mContext
					.getContentResolver()
					.query(CHAT_RECORD_URI,
							null,
							"roomID=? and chatType=?"
									+ " and ((receiverID=? and senderID=? ) or ("
									+ "senderID=? and receiverID =? ))",
							new String[] { roomID,
									"2",
									senderID, receiverID, senderID, receiverID },
							"msgTime desc limit " + limit);
		} else {// 群聊和全服
			// groupOrGlobalType is turned into text so it can be bound against the chatType column
			// like the other selection arguments.
			cu = mContext.getContentResolver().query(CHAT_RECORD_URI, null,
					"roomID=? and chatType=?",
					new String[] { roomID, groupOrGlobalType + "" },
					"msgTime desc limit " + limit);
		}
		ArrayList<ChatMessage> list = new ArrayList<ChatMessage>();

		if (cu == null) {
			return list;
		}

		while (cu.moveToNext()) {
			ChatMessage cmb = new ChatMessage();
			// The row's _ID is stored as the message's audioId, so each message carries its own
			// row id.
			cmb.setAudioId(cu.getInt(cu.getColumnIndex(BaseColumns._ID)));
			cmb.setSeq(cu.getInt(cu.getColumnIndex("msgSeq")));
			cmb.setMsgID(cu.getString(cu.getColumnIndex("msgID")));
			cmb.setMsgType(cu.getInt(cu.getColumnIndex("msgType")));
			cmb.setMsgDirect(cu.getInt(cu.getColumnIndex("msgDirect")));
			cmb.setReceiverID(cu.getString(cu.getColumnIndex("receiverID")));
			cmb.setSenderID(cu.getString(cu.getColumnIndex("senderID")));
			cmb.setRoomID(cu.getString(cu.getColumnIndex("roomID")));
			cmb.setMsgContent(cu.getString(cu.getColumnIndex("msgContent")));
			cmb.setMsgTime(cu.getLong(cu.getColumnIndex("msgTime")));
			cmb.setLatitude(cu.getString(cu.getColumnIndex("latitude")));
			cmb.setLongitude(cu.getString(cu.getColumnIndex("longitude")));
			cmb.setIsShowTime(cu.getString(cu.getColumnIndex("isShowTime")));
			cmb.setIsSendFailed(cu.getInt(cu.getColumnIndex("isSendFailed")));
			cmb.setIsRead(cu.getString(cu.getColumnIndex("isRead")));
			cmb.setAffiliate(cu.getString(cu.getColumnIndex("affiliate")));
			cmb.setLocalPath(cu.getString(cu.getColumnIndex("localPath")));
			cmb.setLagerUrl(cu.getString(cu.getColumnIndex("lagerUrl")));
			cmb.setNickname(cu.getString(cu.getColumnIndex("nickname")));
			cmb.setAudioDuration(cu.getString(cu.getColumnIndex("audioDuration")));
			cmb.setChatType(cu.getInt(cu.getColumnIndex("chatType")));
			// Plain columns are set before parsing, so a message whose affiliate text is not valid
			// JSON keeps them. The JSONException is printed, and the message is still added to the
			// list.
			try {
				// 取出json
				if (!TextUtils.isEmpty(cmb.getAffiliate())) {
					// Each optional field is copied only when its key is present. A missing key
					// leaves that bean field as it was after construction.
					JSONObject jsonParam = new JSONObject(cmb.getAffiliate());
					if (jsonParam.has("roomType")) {
						cmb.setRoomType(JsonUtils.optString(jsonParam, "roomType"));
					}
					if (jsonParam.has("isRoomOwner")) {
						cmb.setIsRoomOwner(JsonUtils.optString(jsonParam, "isRoomOwner"));
					}
					if (jsonParam.has("avatarHeadImg")) {
						cmb.setAvatarHeadImg(JsonUtils.optString(jsonParam, "avatarHeadImg"));
					}
					if (jsonParam.has("avatarCircle")) {
						cmb.setAvatarCircle(JsonUtils.optString(jsonParam, "avatarCircle"));
					}
					if (jsonParam.has("userLevel")) {
						cmb.setUserLevel(JsonUtils.optString(jsonParam, "userLevel"));
					}
					if (jsonParam.has("userSLevel")) {
						cmb.setUserSLevel(JsonUtils.optString(jsonParam, "userSLevel"));
					}
					if (jsonParam.has("cutImgUrl")) {
						cmb.setCutImgUrl(JsonUtils.optString(jsonParam, "cutImgUrl"));
					}
					if (jsonParam.has("isDiy")) {
						cmb.setIsDiy(JsonUtils.optString(jsonParam, "isDiy"));
					}
					if (jsonParam.has("audioUrl")) {
						cmb.setAudioUrl(JsonUtils.optString(jsonParam, "audioUrl"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			list.add(cmb);
		}

		cu.close(); // 切记关闭光标

		return list;
	}

	/**
	 * A null message is ignored. Otherwise it is stored as one row of the group record table.
	 */
	public static synchronized void addChatGroupItem(Context mContext,
			ChatGroupMessage cgm) {
		if (cgm == null) {
			return;
		}

		ContentValues cv = cgm.bean2Values();
		mContext.getContentResolver().insert(CHAT_GROUP_RECORD_URI, cv);
	}

	/**
	 * Runs the same newest-first query as getChatRecord, with limit appended to the sort order,
	 * but filters only on groupID. Unlike getChatRecord it reads neither _ID nor roomID, and its
	 * JSON step does not look at isDiy or audioUrl.
	 */
	public final static synchronized ArrayList<ChatGroupMessage> getChatGroupRecord(
			Context mContext, String groupID, String limit) {
		// 获取最近limit条消息记录，倒序
		Cursor cu = mContext.getContentResolver().query(
				CHAT_GROUP_RECORD_URI,
				null,
				"groupID=?",
				new String[] { groupID },
				"msgTime desc limit " + limit);

		ArrayList<ChatGroupMessage> list = new ArrayList<ChatGroupMessage>();

		if (cu == null) {
			return list;
		}

		while (cu.moveToNext()) {
			ChatGroupMessage cmb = new ChatGroupMessage();
			cmb.setSeq(cu.getInt(cu.getColumnIndex("msgSeq")));
			cmb.setMsgID(cu.getString(cu.getColumnIndex("msgID")));
			cmb.setMsgType(cu.getInt(cu.getColumnIndex("msgType")));
			cmb.setMsgDirect(cu.getInt(cu.getColumnIndex("msgDirect")));
			cmb.setReceiverID(cu.getString(cu.getColumnIndex("receiverID")));
			cmb.setSenderID(cu.getString(cu.getColumnIndex("senderID")));
			cmb.setGroupID(cu.getString(cu.getColumnIndex("groupID")));
			cmb.setMsgContent(cu.getString(cu.getColumnIndex("msgContent")));
			cmb.setMsgTime(cu.getLong(cu.getColumnIndex("msgTime")));
			cmb.setIsShowTime(cu.getString(cu.getColumnIndex("isShowTime")));
			cmb.setIsSendFailed(cu.getInt(cu.getColumnIndex("isSendFailed")));
			cmb.setIsRead(cu.getString(cu.getColumnIndex("isRead")));
			cmb.setAffiliate(cu.getString(cu.getColumnIndex("affiliate")));
			cmb.setLocalPath(cu.getString(cu.getColumnIndex("localPath")));
			cmb.setLagerUrl(cu.getString(cu.getColumnIndex("lagerUrl")));
			cmb.setNickname(cu.getString(cu.getColumnIndex("nickname")));
			cmb.setAudioDuration(cu.getString(cu.getColumnIndex("audioDuration")));
			try {
				// 取出json
				if (!TextUtils.isEmpty(cmb.getAffiliate())) {
					JSONObject jsonParam = new JSONObject(cmb.getAffiliate());
					if (jsonParam.has("roomType")) {
						cmb.setRoomType(JsonUtils.optString(jsonParam, "roomType"));
					}
					if (jsonParam.has("isRoomOwner")) {
						cmb.setIsRoomOwner(JsonUtils.optString(jsonParam, "isRoomOwner"));
					}
					if (jsonParam.has("avatarHeadImg")) {
						cmb.setAvatarHeadImg(JsonUtils.optString(jsonParam, "avatarHeadImg"));
					}
					if (jsonParam.has("avatarCircle")) {
						cmb.setAvatarCircle(JsonUtils.optString(jsonParam, "avatarCircle"));
					}
					if (jsonParam.has("userLevel")) {
						cmb.setUserLevel(JsonUtils.optString(jsonParam, "userLevel"));
					}
					if (jsonParam.has("userSLevel")) {
						cmb.setUserSLevel(JsonUtils.optString(jsonParam, "userSLevel"));
					}
					if (jsonParam.has("cutImgUrl")) {
						cmb.setCutImgUrl(JsonUtils.optString(jsonParam, "cutImgUrl"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			list.add(cmb);
		}

		cu.close(); // 切记关闭光标

		return list;
	}

	/**
	 * roomID is matched against the groupID column. When giftID is non-empty, only rows of that
	 * group whose receiverID equals giftID are removed. When giftID is null or empty, every row of
	 * the group is removed.
	 */
	public static synchronized void deleteChatRecord(Context mContext,
			String roomID, String giftID) {
		if (!TextUtils.isEmpty(giftID)) {
			mContext.getContentResolver().delete(CHAT_GROUP_RECORD_URI,
					"groupID=? and receiverID=?", new String[] { roomID, giftID });
		}else{
			mContext.getContentResolver().delete(CHAT_GROUP_RECORD_URI,
					"groupID=?", new String[] { roomID });
		}
	}

	/**
	 * A null message is ignored. Otherwise its bean2Values output is inserted into the
	 * private-message table.
	 */
	public static synchronized long addPMChatItem(Context mContext,
			ChatPMMessage cmb) {
		if (cmb == null) {
			return 0;
		}

		ContentValues cv = cmb.bean2Values();
		mContext.getContentResolver().insert(PMCHAT_RECORD_URI, cv);

		return 0;
	}

	/**
	 * Reads up to limit messages between the two users in either direction, newest first. There is
	 * no room or chatType filter here, unlike the private branch of getChatRecord. For example,
	 * sender "A" and receiver "B" match both A-to-B and B-to-A rows.
	 */
	public final static synchronized ArrayList<ChatPMMessage> getPMChatRecord(
			Context mContext, String senderID, String receiverID, String limit) {
		// 获取最近limit条消息记录，倒序
		Cursor cu = mContext
				.getContentResolver()
				.query(PMCHAT_RECORD_URI,
						null,
						"(receiverID=? and senderID=?) or (senderID=? and receiverID =? )",
						new String[] { senderID, receiverID, senderID, receiverID },
						"msgTime desc limit " + limit);

		ArrayList<ChatPMMessage> list = new ArrayList<ChatPMMessage>();

		if (cu == null) {
			return list;
		}

		while (cu.moveToNext()) {
			ChatPMMessage cmb = new ChatPMMessage();
			// As in getChatRecord, the row's _ID becomes the message's audioId.
			cmb.setAudioId(cu.getInt(cu.getColumnIndex(BaseColumns._ID)));
			cmb.setSeq(cu.getInt(cu.getColumnIndex("msgSeq")));
			cmb.setMsgID(cu.getString(cu.getColumnIndex("msgID")));
			cmb.setMsgType(cu.getInt(cu.getColumnIndex("msgType")));
			cmb.setMsgDirect(cu.getInt(cu.getColumnIndex("msgDirect")));
			cmb.setReceiverID(cu.getString(cu.getColumnIndex("receiverID")));
			cmb.setSenderID(cu.getString(cu.getColumnIndex("senderID")));
			cmb.setMsgContent(cu.getString(cu.getColumnIndex("msgContent")));
			cmb.setMsgTime(cu.getLong(cu.getColumnIndex("msgTime")));
			cmb.setIsShowTime(cu.getString(cu.getColumnIndex("isShowTime")));
			cmb.setIsSendFailed(cu.getInt(cu.getColumnIndex("isSendFailed")));
			cmb.setIsRead(cu.getString(cu.getColumnIndex("isRead")));
			cmb.setAffiliate(cu.getString(cu.getColumnIndex("affiliate")));
			cmb.setLocalPath(cu.getString(cu.getColumnIndex("localPath")));
			cmb.setLagerUrl(cu.getString(cu.getColumnIndex("lagerUrl")));
			cmb.setNickname(cu.getString(cu.getColumnIndex("nickname")));
			cmb.setAudioDuration(cu.getString(cu.getColumnIndex("audioDuration")));

			cmb.setReceiverID(cu.getString(cu.getColumnIndex("receiverID")));
			// Parses the same nine optional JSON keys as getChatRecord. Invalid JSON is printed
			// and the message is kept with only its column values.
			try {
				// 取出json
				if (!TextUtils.isEmpty(cmb.getAffiliate())) {
					JSONObject jsonParam = new JSONObject(cmb.getAffiliate());
					if (jsonParam.has("roomType")) {
						cmb.setRoomType(JsonUtils.optString(jsonParam, "roomType"));
					}
					if (jsonParam.has("isRoomOwner")) {
						cmb.setIsRoomOwner(JsonUtils.optString(jsonParam, "isRoomOwner"));
					}
					if (jsonParam.has("avatarHeadImg")) {
						cmb.setAvatarHeadImg(JsonUtils.optString(jsonParam, "avatarHeadImg"));
					}
					if (jsonParam.has("avatarCircle")) {
						cmb.setAvatarCircle(JsonUtils.optString(jsonParam, "avatarCircle"));
					}
					if (jsonParam.has("userLevel")) {
						cmb.setUserLevel(JsonUtils.optString(jsonParam, "userLevel"));
					}
					if (jsonParam.has("userSLevel")) {
						cmb.setUserSLevel(JsonUtils.optString(jsonParam, "userSLevel"));
					}
					if (jsonParam.has("cutImgUrl")) {
						cmb.setCutImgUrl(JsonUtils.optString(jsonParam, "cutImgUrl"));
					}
					if (jsonParam.has("isDiy")) {
						cmb.setIsDiy(JsonUtils.optString(jsonParam, "isDiy"));
					}
					if (jsonParam.has("audioUrl")) {
						cmb.setAudioUrl(JsonUtils.optString(jsonParam, "audioUrl"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			list.add(cmb);
		}

		cu.close(); // 切记关闭光标

		return list;
	}

	/**
	 * Every bean is converted first, and the whole array goes to a single bulkInsert call. A null
	 * or empty list makes no provider call at all.
	 */
	public static synchronized void addFansList(Context mContext,
			ArrayList<FocusUserBean> list) {
		if (list != null && list.size() > 0) {
			ContentValues contentValues[] = new ContentValues[list.size()];

			for (int i = 0, len1 = list.size(); i < len1; i++) {
				contentValues[i] = list.get(i).bean2Values();
			}
			mContext.getContentResolver().bulkInsert(FANS_LIST_URI,
					contentValues);
		}
	}

	/**
	 * The provider's newsID column fills the bean's id. No sort order is given, so rows come back
	 * in whatever order the provider returns them.
	 */
	public static synchronized ArrayList<FocusUserBean> getFansList(
			Context mContext) {
		Cursor cu = mContext.getContentResolver().query(FANS_LIST_URI, null,
				null, null, null);

		ArrayList<FocusUserBean> list = new ArrayList<FocusUserBean>();

		while (cu.moveToNext()) {
			FocusUserBean newsBean = new FocusUserBean();
			newsBean.setId(cu.getInt(cu.getColumnIndex("newsID")));
			newsBean.setHhpid(cu.getString(cu.getColumnIndex("hhpid")));
			newsBean.setHeadimg(cu.getString(cu.getColumnIndex("headimg")));
			newsBean.setName(cu.getString(cu.getColumnIndex("name")));
			newsBean.setIs_focus(cu.getInt(cu.getColumnIndex("isFocus")));
			newsBean.setAvatar_circle(cu.getString(cu.getColumnIndex("avatarCircle")));
			newsBean.setLevel(cu.getInt(cu.getColumnIndex("level")));
			newsBean.setSlevel(cu.getInt(cu.getColumnIndex("slevel")));
			newsBean.setIs_reject(cu.getString(cu.getColumnIndex("isReject")));
			list.add(newsBean);
		}
		cu.close(); // 切记关闭光标
		return list;
	}

	/**
	 * Works like addFansList: one bulkInsert of all converted beans, skipped for a null or empty
	 * list, aimed at the friends table.
	 */
	public static synchronized void addFriendList(Context mContext,
			ArrayList<FocusUserBean> list) {
		if (list != null && list.size() > 0) {
			ContentValues contentValues[] = new ContentValues[list.size()];

			for (int i = 0, len1 = list.size(); i < len1; i++) {
				contentValues[i] = list.get(i).bean2Values();
			}
			mContext.getContentResolver().bulkInsert(FRIEND_LIST_URI,
					contentValues);
		}
	}

	/**
	 * Reads the same columns into FocusUserBean as getFansList, but from the friends table.
	 */
	public static synchronized ArrayList<FocusUserBean> getFriendList(
			Context mContext) {
		Cursor cu = mContext.getContentResolver().query(FRIEND_LIST_URI, null,
				null, null, null);

		ArrayList<FocusUserBean> list = new ArrayList<FocusUserBean>();

		while (cu.moveToNext()) {
			FocusUserBean newsBean = new FocusUserBean();
			newsBean.setId(cu.getInt(cu.getColumnIndex("newsID")));
			newsBean.setHhpid(cu.getString(cu.getColumnIndex("hhpid")));
			newsBean.setHeadimg(cu.getString(cu.getColumnIndex("headimg")));
			newsBean.setName(cu.getString(cu.getColumnIndex("name")));
			newsBean.setIs_focus(cu.getInt(cu.getColumnIndex("isFocus")));
			newsBean.setAvatar_circle(cu.getString(cu.getColumnIndex("avatarCircle")));
			newsBean.setLevel(cu.getInt(cu.getColumnIndex("level")));
			newsBean.setSlevel(cu.getInt(cu.getColumnIndex("slevel")));
			newsBean.setIs_reject(cu.getString(cu.getColumnIndex("isReject")));
			list.add(newsBean);
		}
		cu.close(); // 切记关闭光标
		return list;
	}

	/**
	 * A null bean is skipped. Otherwise one row is inserted into the private-chat list table.
	 */
	public static synchronized void addPrivateChatList(Context mContext,
			PrivateChatBean bean) {
		if (bean != null) {
			ContentValues cv = bean.bean2Values();
			mContext.getContentResolver().insert(PRIVATECHAT_LIST_URI, cv);
		}
	}

	/**
	 * The empty selection applies no row filter. Rows are sorted by date, newest first, and limit
	 * is appended to the sort order in the same way as in the chat readers.
	 */
	public final static synchronized ArrayList<PrivateChatBean> getPrivateChatList(
			Context mContext, String pageNum, String limit) {
		// 获取最近limit条消息记录，倒序
		Cursor cu = mContext.getContentResolver().query(PRIVATECHAT_LIST_URI,
				null, "", null, "date desc limit " + limit);

		ArrayList<PrivateChatBean> list = new ArrayList<PrivateChatBean>();

		if (cu == null) {
			return list;
		}

		while (cu.moveToNext()) {
			PrivateChatBean newsBean = new PrivateChatBean();
			newsBean.setHhpid(cu.getString(cu.getColumnIndex("hhpid")));
			newsBean.setAvatarHeadImg(cu.getString(cu.getColumnIndex("avatarHeadImg")));
			newsBean.setAvatarCircle(cu.getString(cu.getColumnIndex("avatarCircle")));
			newsBean.setUserLevel(cu.getInt(cu.getColumnIndex("userLevel")));
			newsBean.setUserSLevel(cu.getInt(cu.getColumnIndex("userSLevel")));
			newsBean.setContent(cu.getString(cu.getColumnIndex("content")));
			newsBean.setDate(cu.getLong(cu.getColumnIndex("date")));
			newsBean.setNickName(cu.getString(cu.getColumnIndex("nickName")));
			newsBean.setIsFriend(cu.getString(cu.getColumnIndex("isFriend")));
			newsBean.setIsreject(cu.getString(cu.getColumnIndex("isreject")));

			list.add(newsBean);
		}

		cu.close(); // 切记关闭光标

		return list;
	}

	/**
	 * Copies the stored fields of each row with this hhpid into a new bean and replaces isreject
	 * with the given value. The bean left after the loop comes from the last row read, and its
	 * values are written to every row with this hhpid. For example, two rows for one hhpid both
	 * end up with the last row's content and date. When no row matches, nothing is updated.
	 */
	public static synchronized void updatePrivateChatList(Context mContext,String hhpid, String isReject) {
		Cursor cu = mContext.getContentResolver().query(PRIVATECHAT_LIST_URI,
				null, "hhpid=? ", new String[] { hhpid }, "");

		if (cu != null && cu.getCount() > 0) {
			PrivateChatBean bean = null;
			while (cu.moveToNext()) {
				bean = new PrivateChatBean();
				bean.setHhpid(cu.getString(cu.getColumnIndex("hhpid")));
				bean.setAvatarHeadImg(cu.getString(cu.getColumnIndex("avatarHeadImg")));
				bean.setAvatarCircle(cu.getString(cu.getColumnIndex("avatarCircle")));
				bean.setUserLevel(cu.getInt(cu.getColumnIndex("userLevel")));
				bean.setUserSLevel(cu.getInt(cu.getColumnIndex("userSLevel")));
				bean.setContent(cu.getString(cu.getColumnIndex("content")));
				bean.setDate(cu.getLong(cu.getColumnIndex("date")));
				bean.setNickName(cu.getString(cu.getColumnIndex("nickName")));
				bean.setIsFriend(cu.getString(cu.getColumnIndex("isFriend")));
				bean.setIsreject(isReject);
				
			}
			// This runs after the loop, so the update uses only the last row read. The count check
			// above makes sure the loop ran at least once and bean has been set.
			ContentValues cv = bean.bean2Values();
			mContext.getContentResolver().update(
					PRIVATECHAT_LIST_URI, cv, "hhpid=? ", new String[]{hhpid});
		}

		cu.close(); // 切记关闭光标
	}
	
	/**
	 * Deletes every private-chat list row whose hhpid equals the given value, passed as a bound
	 * argument.
	 */
	public static synchronized void deletePrivateChatList(Context mContext,
			String hhpid) {
		mContext.getContentResolver().delete(PRIVATECHAT_LIST_URI,
				"hhpid=?", new String[] { hhpid });
	}
	
	/**
	 * Passes an empty selection and no arguments, so the provider gets no row filter for the
	 * private-chat list table.
	 */
	public static synchronized void deleteAllPrivateChatList(Context mContext) {
		mContext.getContentResolver().delete(PRIVATECHAT_LIST_URI, "", null);
	}

	/**
	 * A null bean is ignored. Otherwise its bean2Values output is stored as one row.
	 */
	public static synchronized void addDownloadedItem(Context mContext,
			DownloadedItemBean cmb) {
		if (cmb == null) {
			return;
		}

		ContentValues cv = cmb.bean2Values();
		mContext.getContentResolver().insert(DOWNLOADED_ITEM_URI, cv);
	}

	/**
	 * Only voiceID and voiceUrl are read back into each bean. A null cursor yields an empty list.
	 */
	public static synchronized ArrayList<DownloadedItemBean> getDownloadedItems(
			Context mContext) {
		Cursor cu = mContext.getContentResolver().query(DOWNLOADED_ITEM_URI,
				null, null, null, null);
		ArrayList<DownloadedItemBean> list = new ArrayList<DownloadedItemBean>();

		if (cu == null) {
			return list;
		}

		while (cu.moveToNext()) {
			DownloadedItemBean dib = new DownloadedItemBean();
			dib.setVoiceId(cu.getString(cu.getColumnIndex("voiceID")));
			dib.setVoiceUrl(cu.getString(cu.getColumnIndex("voiceUrl")));

			list.add(dib);
		}

		cu.close(); // 切记关闭光标

		return list;
	}

}
