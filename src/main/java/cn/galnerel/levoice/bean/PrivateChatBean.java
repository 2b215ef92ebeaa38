/*
 * Describes one private chat entry: the peer's hhpid, avatars, levels, nickname, content, date and
 * the friend and reject flags. It extends BaseBean parameterized by ChatMessage, and its
 * bean2Values copies these fields into Android ContentValues under keys equal to the field names,
 * for use with database calls.
 */
package cn.galnerel.levoice.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public class PrivateChatBean extends BaseBean<ChatMessage> implements
		Serializable {

	/**
	 * Changing this value stops older serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -722930019430549267L;
	private String hhpid;

	private String avatarHeadImg;

	private String avatarCircle;

	/**
	 * Ints default to 0, so an unset level is written as 0, not null.
	 */
	private int userLevel;

	private int userSLevel;

	private String nickName;

	private String content;

	/**
	 * Stored as a long and written to ContentValues as a Long under the key date; no unit is fixed
	 * here.
	 */
	private long date;

	public String getHhpid() {
		return hhpid;
	}

	public void setHhpid(String hhpid) {
		this.hhpid = hhpid;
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

	public int getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public int getUserSLevel() {
		return userSLevel;
	}

	public void setUserSLevel(int userSLevel) {
		this.userSLevel = userSLevel;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
	
	//是否是朋友
	private String isFriend;

	public String getIsFriend() {
		return isFriend;
	}
	public void setIsFriend(String isFriend) {
		this.isFriend = isFriend;
	}
	
	//是否拒绝的标识
	private String isreject;

	public String getIsreject() {
		return isreject;
	}

	public void setIsreject(String isreject) {
		this.isreject = isreject;
	}

	@Override
	public ChatMessage cursor2Bean(Cursor cursor) {
		return null;
	}

	@Override
	public ChatMessage values2Bean(ContentValues values) {
		return null;
	}

	@Override
	public ContentValues bean2Values() {

		// A new ContentValues is built on each call, so callers may change the returned object
		// without affecting this bean.
		ContentValues values = new ContentValues();
		// A String getter that returns null puts a null value under its key rather than skipping
		// it.
		values.put("hhpid", getHhpid());
		values.put("nickName", getNickName());
		values.put("content", getContent());
		values.put("date", getDate());
		
		// isFriend and isreject are declared further down but are written here with the others;
		// all ten keys are always present.
		values.put("isFriend",getIsFriend());
		values.put("avatarHeadImg", getAvatarHeadImg());
		values.put("avatarCircle", getAvatarCircle());
		values.put("userLevel", getUserLevel());
		values.put("userSLevel", getUserSLevel());
		values.put("isreject",getIsreject());

		return values;
	}

	@Override
	public String toString() {
		return "PrivateChatBean [hhpid=" + hhpid + ", avatarHeadImg="
				+ avatarHeadImg + ", avatarCircle=" + avatarCircle
				+ ", userLevel=" + userLevel + ", userSLevel=" + userSLevel
				+ ", nickName=" + nickName + ", content=" + content + ", date="
				+ date + ", isFriend=" + isFriend + ", isreject=" + isreject
				+ "]";
	}


}
