/*
 * Serializable contact row holding a user id, nickname, phone number, a type code for the button
 * state, the pinyin initial that PinyinComparator sorts by, and the search keyword that matched.
 * Only type, sortLetters and group have setters, so the other fields are not set in the shown
 * code.
 */
package com.velnovik.android.sortlistview;

import java.io.Serializable;

/**
 * 按拼音首字母排序的联系人（通讯录匹配、可能认识的人的列表项）
 */
public class SortModel implements Serializable {

	/**
	 * A fixed version id keeps serialized rows readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String hhpid;// 用户id
	private String name;// 昵称
	private String telNum;// 手机号
	private String type;// 按钮状态："0" 邀请 "1" 已关注 "2"/"3" 关注 "4" 好友 "9" 已邀请
	private String sortLetters;// 拼音首字母
	private String group;// 搜索时匹配到的关键字

	public String getHhpid() {
		return hhpid;
	}

	public String getName() {
		return name;
	}

	public String getTelNum() {
		return telNum;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setGroup(String group) {
		this.group = group;
	}
}
