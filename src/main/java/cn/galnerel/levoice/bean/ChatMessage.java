/*
 * Holds one chat message in memory as a mutable bean: identifiers, direction and type codes, text,
 * time, location, image and audio links, and sender display details, each reached through a plain
 * getter and setter. Callers fill it through the setters and then call bean2Values to turn it into
 * an Android ContentValues map keyed by column-style names, for writing as a database row.
 * Direction and type are plain ints whose meaning comes from the MSG_DIRECT_* and MSG_TYPE_*
 * constants. The setters accept any int and do not check it against those constants.
 */
package cn.galnerel.levoice.bean;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 聊天消息外层
 *
 */

public class ChatMessage extends BaseBean<ChatMessage> {
	
	/**
	 * 文本消息类型
	 */
	public static final int MSG_TYPE_TEXT = 1;
	
	/**
	 * 图片消息类型
	 */
	public static final int MSG_TYPE_PIC = 2;
	
	/**
	 * 音频消息类型
	 */
	public static final int MSG_TYPE_AUDIO = 3;
	
	/**
	 * 收到的消息
	 */
	public static final int MSG_DIRECT_MI = 1;
	
	/**
	 * 发出去的消息方式
	 */
	public static final int MSG_DIRECT_MO = 2;
	
	private static final long serialVersionUID = 1838622769777510210L;
//	音频表的ID
	private int audioId;

	/**
	 * Sequence number; bean2Values writes it under the key msgSeq, not seq, so a lookup by the
	 * field name finds no entry.
	 */
	private int seq;
//	消息ID
	private String msgID;
	
	/**
	 * Meant to hold MSG_DIRECT_MI (1, received) or MSG_DIRECT_MO (2, sent); setMsgDirect stores
	 * any int unchecked.
	 */
	private int msgDirect;
	
//	消息类型
	private int msgType;
	
	/**
	 * Kept as an int and written under chatType; no constant in this class names its values.
	 */
	private int chatType;
	
	private String receiverID;
	
	private String senderID;
	
	private String roomID;
	
	private String msgContent;
	
	/**
	 * A long copied unchanged into the msgTime entry; the class applies no unit or time zone of
	 * its own.
	 */
	private long msgTime;
	/**
	 * Latitude and longitude are kept as text, not numbers, so they reach the row as the exact
	 * strings that were set.
	 */
	private String latitude;
	private String longitude;
	
	/**
	 * The is* flags here (isShowTime, isRead, isDiy, isRoomOwner) are Strings, so their spelling
	 * of true or false is whatever the caller sets; only isSendFailed is an int.
	 */
	private String isShowTime;
	
	private int isSendFailed;
	
	/**
	 * Kept only on the object and in toString; bean2Values writes lagerUrl and localPath but not
	 * this field.
	 */
	private String cutImgUrl;
	
	private String lagerUrl;
	
	private String localPath;
	
//	房间类型
	private String roomType;
//	用户名
	private String nickname;
//	是否是房主
	private String isRoomOwner;
	
	private String isRead;
	
	private String affiliate;
//	头像
	private String avatarHeadImg;
//	黄色背景框的头像
	private String avatarCircle;
//	等级
	private String userLevel;
//	VIP等级
	private String userSLevel;
//	音频表的音频播放长度
	private String audioDuration;
//	是否是主播
	private String isDiy;
//	音频的下载路径，Http路径
	private String audioUrl;
	
	/**
	 * audioId is not among the entries bean2Values writes; it lives only on this object.
	 */
	public int getAudioId() {
		return audioId;
	}

	public void setAudioId(int audioId) {
		this.audioId = audioId;
	}

	public int getSeq() {
		return seq;
	}
	
	public void setSeq(int seq) {
		this.seq = seq;
	}
	
	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public int getMsgDirect() {
		return msgDirect;
	}
	
	public void setMsgDirect(int msgDirect) {
		this.msgDirect = msgDirect;
	}
	
	public int getMsgType() {
		return msgType;
	}
	
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	
	public String getReceiverID() {
		return receiverID;
	}
	
	public void setReceiverID(String receiverID) {
		this.receiverID = receiverID;
	}
	
	public String getSenderID() {
		return senderID;
	}
	
	public void setSenderID(String senderID) {
		this.senderID = senderID;
	}
	
	public String getRoomID() {
		return roomID;
	}
	
	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}
	
	public String getMsgContent() {
		return msgContent;
	}
	
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	
	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public String getLatitude() {
		return latitude;
	}
	
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
	public String getLongitude() {
		return longitude;
	}
	
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public String getIsShowTime() {
		return isShowTime;
	}
	
	public void setIsShowTime(String isShowTime) {
		this.isShowTime = isShowTime;
	}
	
	public int getIsSendFailed() {
		return isSendFailed;
	}
	
	public void setIsSendFailed(int isSendFailed) {
		this.isSendFailed = isSendFailed;
	}
	
	public String getCutImgUrl() {
		return cutImgUrl;
	}
	
	public void setCutImgUrl(String cutImgUrl) {
		this.cutImgUrl = cutImgUrl;
	}
	
	public String getLagerUrl() {
		return lagerUrl;
	}
	
	public void setLagerUrl(String lagerUrl) {
		this.lagerUrl = lagerUrl;
	}
	
	public String getLocalPath() {
		return localPath;
	}
	
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIsRoomOwner() {
		return isRoomOwner;
	}
	
	public void setIsRoomOwner(String isRoomOwner) {
		this.isRoomOwner = isRoomOwner;
	}
	
	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
	
	public String getAffiliate() {
		return affiliate;
	}
	
	public void setAffiliate(String affiliate) {
		this.affiliate = affiliate;
	}

	public String getAvatarHeadImg() {
		return avatarHeadImg;
	}

	public void setAvatarHeadImg(String avatarHeadImg) {
		this.avatarHeadImg = avatarHeadImg;
	}

	public String getAvatarCircle() {
		return avatarCircle;
	}

	public void setAvatarCircle(String avatarCircle) {
		this.avatarCircle = avatarCircle;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getUserSLevel() {
		return userSLevel;
	}

	public void setUserSLevel(String userSLevel) {
		this.userSLevel = userSLevel;
	}

	public String getAudioDuration() {
		return audioDuration;
	}

	public void setAudioDuration(String audioDuration) {
		this.audioDuration = audioDuration;
	}

	public String getIsDiy() {
		return isDiy;
	}

	public void setIsDiy(String isDiy) {
		this.isDiy = isDiy;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	/**
	 * Reads all thirty fields directly rather than through the getters; null fields print as the
	 * word null and int codes print as numbers, e.g. msgType=3 for an audio message.
	 */
	@Override
	public String toString() {
		return "ChatMessage [audioId=" + audioId + ", seq=" + seq + ", msgID="
				+ msgID + ", msgDirect=" + msgDirect + ", msgType=" + msgType
				+ ", receiverID=" + receiverID + ", senderID=" + senderID
				+ ", roomID=" + roomID + ", msgContent=" + msgContent
				+ ", msgTime=" + msgTime + ", latitude=" + latitude
				+ ", longitude=" + longitude + ", chatType=" + chatType
				+ ", isShowTime=" + isShowTime + ", isSendFailed="
				+ isSendFailed + ", cutImgUrl=" + cutImgUrl + ", lagerUrl="
				+ lagerUrl + ", localPath=" + localPath + ", roomType="
				+ roomType + ", nickname=" + nickname + ", isRoomOwner="
				+ isRoomOwner + ", isRead=" + isRead + ", affiliate="
				+ affiliate + ", avatarHeadImg=" + avatarHeadImg
				+ ", avatarCircle=" + avatarCircle + ", userLevel=" + userLevel
				+ ", userSLevel=" + userSLevel + ", audioDuration="
				+ audioDuration + ", isDiy=" + isDiy + ", audioUrl="
				+ audioUrl + "]";
	}

	/**
	 * ChatMessage 构造函数
	 */
	public ChatMessage() {
		// Sets no fields, so ints start at 0 and Strings at null; an unfilled bean has msgType 0,
		// which matches none of the MSG_TYPE_* constants.
		super();
	}
	
	@Override
	public ChatMessage cursor2Bean(Cursor cursor) {
		
		return null;
	}
	
	@Override
	public ChatMessage values2Bean(ContentValues values) {
		
		return null;
	}
	
	/**
	 * Builds a new ContentValues on each call, so changing the result does not touch this bean. It
	 * writes 22 entries; the eight fields audioId, cutImgUrl, roomType, isRoomOwner,
	 * avatarHeadImg, avatarCircle, userLevel and userSLevel are left out.
	 */
	@Override
	public ContentValues bean2Values() {
		ContentValues values = new ContentValues();
		// The key is msgSeq while the field is seq; every other key written here matches its field
		// name.
		values.put("msgSeq", getSeq());
		values.put("msgID", getMsgID());
		values.put("msgType", getMsgType());
		values.put("msgDirect", getMsgDirect());
		// String fields that are null are still put, as entries holding null rather than as
		// missing keys.
		values.put("receiverID", getReceiverID());
		values.put("senderID", getSenderID());
		values.put("roomID", getRoomID());
		values.put("msgContent", getMsgContent());
		// Put as a long, so the value is not narrowed to an int.
		values.put("msgTime", getMsgTime());
		values.put("latitude", getLatitude());
		values.put("longitude", getLongitude());
		values.put("isShowTime", getIsShowTime());
		// isSendFailed goes in as an int, while isRead and the other flag fields go in as strings.
		values.put("isSendFailed", getIsSendFailed());
		values.put("isRead", getIsRead());
		values.put("affiliate", getAffiliate());
		values.put("nickname", getNickname());
		values.put("lagerUrl", getLagerUrl());
		values.put("localPath", getLocalPath());
		values.put("audioDuration", getAudioDuration());
		values.put("chatType", getChatType());
		values.put("isDiy", getIsDiy());
		values.put("audioUrl", getAudioUrl());
		return values;
	}
}
