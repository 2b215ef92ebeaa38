/*
 * Serializable holder for one entry in a list: ids, text, pictures, voice address and length,
 * levels, images and several flags, each reached through a getter and setter with no other logic.
 * Most values are Strings even where they look numeric, such as isself, is_good, cur_level and
 * praiseNum. level and slevel are ints that read 0 until set. Serializing an instance also writes
 * the ImageInfoBean objects in pictures, so those must be serializable whenever the list has
 * items. toString prints every field.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonListBean implements Serializable {

	/**
	 * Stream version id for Java serialization; changing it makes bytes written before the change
	 * fail to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = -7233330736854427091L;

	private String hhpid;

	private String type;

	private String title;

	private String content;

	private ArrayList<ImageInfoBean> pictures;

	private String hhpbtype;

	private String hhpb;

	private String adjunct;

	private String createtime;

	private String wait_time;

	private String state;

	private String juli;

	private String Id;

	private String name;

	/**
	 * A String kept apart from the int level and slevel below; no method here keeps the three in
	 * step, so each must be set on its own.
	 */
	private String cur_level;
	// 第一级别
	private int level;
	// 第二级别
	private int slevel;

	private String headimg;

	private String backimg;

	private String avatar_circle;

	private String voiceUrl;

	private String duration;

	private String voiceId;

	/**
	 * A String here, while CommonInfoBean keeps isself as an int. Copying between them needs
	 * parsing, and a null here has no int form.
	 */
	private String isself;

	private String isreport;

	private String in_room_type;

	private String is_good;

	private String praiseNum;// 关注数量,点赞数量

	public String getHhpid() {
		return hhpid;
	}

	public void setHhpid(String hhpid) {
		this.hhpid = hhpid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<ImageInfoBean> getPictures() {
		return pictures;
	}

	/**
	 * Stores the list reference itself, so the caller and this bean share one list and changes
	 * made through either are seen by both.
	 */
	public void setPictures(ArrayList<ImageInfoBean> pictures) {
		this.pictures = pictures;
	}

	public String getHhpbtype() {
		return hhpbtype;
	}

	public void setHhpbtype(String hhpbtype) {
		this.hhpbtype = hhpbtype;
	}

	public String getHhpb() {
		return hhpb;
	}

	public void setHhpb(String hhpb) {
		this.hhpb = hhpb;
	}

	public String getAdjunct() {
		return adjunct;
	}

	public void setAdjunct(String adjunct) {
		this.adjunct = adjunct;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getWait_time() {
		return wait_time;
	}

	public void setWait_time(String wait_time) {
		this.wait_time = wait_time;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public String getId() {
		return Id;
	}

	/**
	 * The parameter is id and the field is Id, so the plain assignment needs no this prefix.
	 */
	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCur_level() {
		return cur_level;
	}

	public void setCur_level(String cur_level) {
		this.cur_level = cur_level;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getSlevel() {
		return slevel;
	}

	public void setSlevel(int slevel) {
		this.slevel = slevel;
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

	public String getAvatar_circle() {
		return avatar_circle;
	}

	public void setAvatar_circle(String avatar_circle) {
		this.avatar_circle = avatar_circle;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getVoiceId() {
		return voiceId;
	}

	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}

	public String getIsself() {
		return isself;
	}

	public void setIsself(String isself) {
		this.isself = isself;
	}

	public String getIsreport() {
		return isreport;
	}

	public void setIsreport(String isreport) {
		this.isreport = isreport;
	}

	public String getIn_room_type() {
		return in_room_type;
	}

	public void setIn_room_type(String in_room_type) {
		this.in_room_type = in_room_type;
	}

	public String getIs_good() {
		return is_good;
	}

	public void setIs_good(String is_good) {
		this.is_good = is_good;
	}

	// 关注数量，点赞数量
	public String getPraiseNum() {
		return praiseNum;
	}

	// 关注数量,点赞数量
	public void setPraiseNum(String praise) {
		this.praiseNum = praise;
	}

	@Override
	public String toString() {
		// Joins every field in declaration order. pictures prints through ArrayList.toString and
		// each ImageInfoBean's own toString, and null fields print as null.
		return "CommonListBean [hhpid=" + hhpid + ", type=" + type + ", title="
				+ title + ", content=" + content + ", pictures=" + pictures
				+ ", hhpbtype=" + hhpbtype + ", hhpb=" + hhpb + ", adjunct="
				+ adjunct + ", createtime=" + createtime + ", wait_time="
				+ wait_time + ", state=" + state + ", juli=" + juli + ", Id="
				+ Id + ", name=" + name + ", cur_level=" + cur_level
				+ ", level=" + level + ", slevel=" + slevel + ", headimg="
				+ headimg + ", backimg=" + backimg + ", avatar_circle="
				+ avatar_circle + ", voiceUrl=" + voiceUrl + ", duration="
				+ duration + ", voiceId=" + voiceId + ", isself=" + isself
				+ ", isreport=" + isreport + ", in_room_type=" + in_room_type
				+ ", is_good=" + is_good + ", praiseNum=" + praiseNum + "]";
	}

}
