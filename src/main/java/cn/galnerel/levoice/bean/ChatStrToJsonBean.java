/*
 * Carries sender, room and media attributes as a Serializable bean with no logic beyond getters,
 * setters and toString. Every field is a String except audioDur, which is an int, and the is*
 * flags are Strings as well. Unlike the two message beans, it has no ContentValues conversion.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

public class ChatStrToJsonBean implements Serializable {

	/**
	 * Fixes the Java serialization version, so saved instances still read back while the class
	 * shape stays compatible.
	 */
	private static final long serialVersionUID = -3654934921868109810L;

	private String roomType;

	/**
	 * Spelled nickName with a capital N, whereas the message beans use nickname.
	 */
	private String nickName;

	private String isRoomOwner;

	private String lagerUrl;

	private String cutImgUrl;

	private String avatarHeadImg;

	private String avatarCircle;

	private String userLevel;

	private String userSLevel;

	private String isLandlord;

	/**
	 * Reached through getRoomId and setRoomId, not getIsRoomId, so the accessor name and the field
	 * name differ.
	 */
	private String isRoomId;

	private String groupName;

	private String isDiy;

	private String audioUrl;

	/**
	 * An int here, whereas the message beans keep audioDuration as a String.
	 */
	private int audioDur;

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getIsRoomOwner() {
		return isRoomOwner;
	}

	public void setIsRoomOwner(String isRoomOwner) {
		this.isRoomOwner = isRoomOwner;
	}

	public String getLagerUrl() {
		return lagerUrl;
	}

	public void setLagerUrl(String lagerUrl) {
		this.lagerUrl = lagerUrl;
	}

	public String getCutImgUrl() {
		return cutImgUrl;
	}

	public void setCutImgUrl(String cutImgUrl) {
		this.cutImgUrl = cutImgUrl;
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

	public String getIsLandlord() {
		return isLandlord;
	}

	public void setIsLandlord(String isLandlord) {
		this.isLandlord = isLandlord;
	}

	public String getRoomId() {
		return isRoomId;
	}

	public void setRoomId(String isRoomId) {
		this.isRoomId = isRoomId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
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

	public int getAudioDur() {
		return audioDur;
	}

	public void setAudioDur(int audioDur) {
		this.audioDur = audioDur;
	}

	/**
	 * Lists the fields from roomType through audioUrl and leaves out audioDur; isRoomId appears
	 * under its field name, not as roomId.
	 */
	@Override
	public String toString() {
		return "ChatStrToJsonBean [roomType=" + roomType + ", nickName="
				+ nickName + ", isRoomOwner=" + isRoomOwner + ", lagerUrl="
				+ lagerUrl + ", cutImgUrl=" + cutImgUrl + ", avatarHeadImg="
				+ avatarHeadImg + ", avatarCircle=" + avatarCircle
				+ ", userLevel=" + userLevel + ", userSLevel=" + userSLevel
				+ ", isLandlord=" + isLandlord + ", isRoomId=" + isRoomId
				+ ", groupName=" + groupName + ", isDiy=" + isDiy
				+ ", audioUrl=" + audioUrl + "]";
	}

}
