/*
 * Carries a user's profile as String fields, serializable as one object. The first group of fields
 * has getter and setter pairs, while the fields under the note on the user's own data, from
 * hhptoken down, expose getters only in this class.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 用户信息
 * 
 * 
 */
public class LvUserInfoBean implements Serializable {

	/**
	 * Changing this version number makes instances serialized under the old value unreadable, with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a String, including flags and counts such as is_reject, fans or add_feats, so
	 * callers parse or compare text themselves and must allow null when a value was never set.
	 */
	private String hhpid;// 用户id
	
	private String phonenum;// 手机

	private String name;// "名字",
	
	private String hhpb;

	private String follow;// "关注",

	private String headimg;// 头像

	private String backimg;// "背景图"

	private String tag;// "标记" 

	private String is_reject;// "是否拒绝"
	
	private String feats;// 特色

	private String birthday;// 生日
	
	private String sex;// 性别
	
	/**
	 * Holds whatever text the caller stored; this class gives it no fixed set of values.
	 */
	private String isFoucs;// 是否关注该用户

	/** 自己的资料（userinfo、注册、验证码的回复）另有的项 */
	private String hhptoken;// 登录令牌

	private String lettercode;// 验证码校验串

	private String email;// 邮箱

	private String site;// 地址

	private String fans;// 粉丝数

	private String suggest_hhpb;// 推荐奖励的乐币

	private String add_feats;// 新增粉丝数

	private String add_foucus_count;// 可能认识的人数

	public String getHhpid() {
		return hhpid;
	}

	public void setHhpid(String hhpid) {
		this.hhpid = hhpid;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getHhpb() {
		return hhpb;
	}

	public void setHhpb(String hhpb) {
		this.hhpb = hhpb;
	}

	public String getFollow() {
		return follow;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getBackimg() {
		return backimg;
	}

	public void setBackimg(String backimg) {
		this.backimg = backimg;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getIs_reject() {
		return is_reject;
	}

	public void setIs_reject(String is_reject) {
		this.is_reject = is_reject;
	}

	public String getFeats() {
		return feats;
	}

	public void setFeats(String feats) {
		this.feats = feats;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIsFoucs() {
		return isFoucs;
	}

	public void setIsFoucs(String isFoucs) {
		this.isFoucs = isFoucs;
	}

	/**
	 * This and the getters below have no matching setters in this class; each returns null until
	 * its field is assigned.
	 */
	public String getHhptoken() {
		return hhptoken;
	}

	public String getLettercode() {
		return lettercode;
	}

	public String getEmail() {
		return email;
	}

	public String getSite() {
		return site;
	}

	public String getFans() {
		return fans;
	}

	public String getSuggest_hhpb() {
		return suggest_hhpb;
	}

	public String getAdd_feats() {
		return add_feats;
	}

	public String getAdd_foucus_count() {
		return add_foucus_count;
	}

}
