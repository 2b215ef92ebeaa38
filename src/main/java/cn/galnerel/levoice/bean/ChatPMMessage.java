/*
 * Holds one chat message as a mutable bean with the same getter-and-setter shape as ChatMessage,
 * but without room ID, location or chat-type fields. Callers set its fields and call bean2Values
 * to get an Android ContentValues map for storing it as a row. Its type and direction codes use
 * the same numbers as ChatMessage: 1 text, 2 picture, 3 audio, and 1 received, 2 sent. Several
 * display fields are carried only in memory and never reach the ContentValues.
 */
package cn.galnerel.levoice.bean;

import android.content.ContentValues;
import android.database.Cursor;

public class ChatPMMessage extends BaseBean<ChatPMMessage> {
	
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
	 * 发出去的消息
	 */
	public static final int MSG_DIRECT_MO = 2;
	
	/**
	 * 收到的消息方式
	 */
	public static final int MSG_DIRECT_MI = 1;
	
	private static final long serialVersionUID = 1838622769777510210L;
	
	private int audioId;
	
	/**
	 * Written under the key msgSeq by bean2Values, the same key ChatMessage uses.
	 */
	private int seq;

	private String msgID;
	
	/**
	 * Meant for MSG_DIRECT_MI (1) or MSG_DIRECT_MO (2), declared above in the reverse order from
	 * ChatMessage but with the same values; the setter checks nothing.
	 */
	private int msgDirect;
	
	private int msgType;

	private String receiverID;
	
	private String senderID;
	 
	private String msgContent;
	
	private long msgTime;
	
	/**
	 * A String flag written as text; isSendFailed below is the only int flag.
	 */
	private String isShowTime;
	
	private int isSendFailed;
	
	/**
	 * Kept only on the object and in toString; bean2Values writes lagerUrl and localPath but not
	 * this field.
	 */
	private String cutImgUrl;
	
	private String lagerUrl;
	
	/**
	 * roomType and isRoomOwner exist here although this class has no room ID field; bean2Values
	 * writes neither.
	 */
	private String roomType;
	
	private String nickname;
	
	private String isRoomOwner;
	
	private String localPath;
	
	private String isRead;
	
	private String affiliate;
	
	private String avatarHeadImg;
	
	private String avatarCircle;
	
	private String userLevel;
	
	private String userSLevel;

	private String audioDuration;
	
	private String isDiy;
	
	private String audioUrl;
	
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

	public String getIsShowTime() {
		return isShowTime;
	}

	public void setIsShowTime(String isShowTime) {
		this.isShowTime = isShowTime;
	}
	
	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	
	public int getIsSendFailed() {
		return isSendFailed;
	}

	public void setIsSendFailed(int isSendFailed) {
		this.isSendFailed = isSendFailed;
	}
	
	
	public String getLagerUrl() {
		return lagerUrl;
	}

	public void setLagerUrl(String lagerUrl) {
		this.lagerUrl = lagerUrl;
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

	public String getCutImgUrl() {
		return cutImgUrl;
	}

	public void setCutImgUrl(String cutImgUrl) {
		this.cutImgUrl = cutImgUrl;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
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
	 * Reads fields directly, so null Strings print as null; every field except audioId is listed.
	 */
	@Override
	public String toString() {
		return "ChatPMMessage [seq=" + seq + ", msgID=" + msgID
				+ ", msgDirect=" + msgDirect + ", msgType=" + msgType
				+ ", receiverID=" + receiverID + ", senderID=" + senderID
				+ ", msgContent=" + msgContent + ", msgTime=" + msgTime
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
	 * ChatPMMessage 构造函数
	 */
	public ChatPMMessage() {
		// Leaves all fields at their defaults, 0 for the ints and null for Strings, so msgDirect 0
		// matches neither direction constant until it is set.
		super();
	}
	
	@Override
	public ChatPMMessage cursor2Bean(Cursor cursor) {
		
		return null;
	}
	
	@Override
	public ChatPMMessage values2Bean(ContentValues values) {
		
		return null;
	}
	
	/**
	 * Returns a fresh ContentValues with 18 entries. Compared with ChatMessage it has no roomID,
	 * latitude, longitude or chatType, and it skips audioId, cutImgUrl, roomType, isRoomOwner and
	 * the four avatar and level fields.
	 */
	@Override
	public ContentValues bean2Values() {
		ContentValues values = new ContentValues();
		values.put("msgSeq", getSeq());
		values.put("msgID", getMsgID());
		// msgDirect is put before msgType, the reverse of ChatMessage; ContentValues is keyed, so
		// the order does not change the result.
		values.put("msgDirect", getMsgDirect());
		values.put("msgType", getMsgType());
		values.put("receiverID", getReceiverID());
		values.put("senderID", getSenderID());
		values.put("msgContent", getMsgContent());
		// Put as a long, so the value is not narrowed to an int.
		values.put("msgTime", getMsgTime());
		values.put("isShowTime", getIsShowTime());
		values.put("isSendFailed", getIsSendFailed());
		values.put("nickname", getNickname());
		values.put("lagerUrl", getLagerUrl());
		values.put("isRead", getIsRead());
		values.put("localPath", getLocalPath());
		values.put("affiliate", getAffiliate());
		values.put("audioDuration", getAudioDuration());
		values.put("isDiy", getIsDiy());
		values.put("audioUrl", getAudioUrl());
		return values;
	}
}
