/*
 * Holds one followed or follower user and turns it into ContentValues for a local table row.
 * Fields are set one at a time through setters. bean2Values then writes each field under a column
 * name that can differ from the field name, for example is_focus becomes "isFocus" and
 * avatar_circle becomes "avatarCircle". Some fields, such as id, level and slevel, have setters
 * only, so the only place they are read is that conversion.
 */
package cn.galnerel.levoice.bean;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * 关注/粉丝列表中的用户（focus_list 列表的一项，也存入 fansList_db / friendList_db）
 */
public class FocusUserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;// 表中的 newsID
	private String hhpid;// 用户id
	private String headimg;// 头像
	private String name;// 昵称
	private int is_focus;// 1 已关注 0 未关注
	private String avatar_circle;// 头像框
	private int level;
	private int slevel;
	private String is_reject;// 是否拒绝

	public void setId(int id) {
		this.id = id;
	}

	public String getHhpid() {
		return hhpid;
	}

	public void setHhpid(String hhpid) {
		this.hhpid = hhpid;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIs_focus() {
		return is_focus;
	}

	public void setIs_focus(int is_focus) {
		this.is_focus = is_focus;
	}

	public void setAvatar_circle(String avatar_circle) {
		this.avatar_circle = avatar_circle;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setSlevel(int slevel) {
		this.slevel = slevel;
	}

	public String getIs_reject() {
		return is_reject;
	}

	public void setIs_reject(String is_reject) {
		this.is_reject = is_reject;
	}

	/** 列名与 FCTContract.Tables.FansList / FriendsList 一致 */
	public ContentValues bean2Values() {
		// Every field is written, including null strings, so an unset headimg is stored as an
		// explicit null column value rather than being left out.
		ContentValues values = new ContentValues();
		// id has no getter; this "newsID" column is the only place its value leaves the bean.
		values.put("newsID", id);
		values.put("hhpid", hhpid);
		values.put("headimg", headimg);
		values.put("name", name);
		values.put("isFocus", is_focus);
		values.put("avatarCircle", avatar_circle);
		values.put("level", level);
		values.put("slevel", slevel);
		values.put("isReject", is_reject);
		return values;
	}

}
