/*
 * Serializable holder for one room: ids, creation time, type, levels, images, voice details, a
 * title, a single pictures String, the master and member list as RoomUserBean objects, and a list
 * of HistoryMsgBean entries. Each field is reached only through its getter and setter. Serializing
 * an instance writes the nested master, userlist and history objects as well, so their classes
 * must be serializable whenever those fields hold values. toString prints every field except
 * history.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonRoomBean implements Serializable {

	/**
	 * Java serialization version id; changing it makes previously written instances unreadable,
	 * failing with InvalidClassException.
	 */
	private static final long serialVersionUID = 4550489801740917047L;

	private String hhpid;

	/**
	 * Holds plain Strings by reference; setRoom_all_id stores the caller's list itself rather than
	 * copying it.
	 */
	private ArrayList<String> room_all_id;

	private String createtime;

	private String type;

	// 第一级别
	private int level;
	// 第二级别
	private int slevel;

	private String headimg;

	private String voiceId;

	private String hhpb;

	private String Id;

	private RoomUserBean master;

	private String content;

	private String duration;

	private ArrayList<RoomUserBean> userlist;

	private String state;

	private String voiceUrl;

	// 耳朵数
	private int is_ear;

	// 标题
	private String title;

	/**
	 * A single String here, whereas CommonInfoBean and CommonListBean hold pictures as a list of
	 * ImageInfoBean, so moving data between them needs a conversion.
	 */
	private String pictures;

	private String avatar_circle;

	private String in_room_type;

	/**
	 * Left out of toString, so logged output of this bean never shows the history entries.
	 */
	private ArrayList<HistoryMsgBean> history;

	public String getHhpid() {
		return hhpid;
	}

	public void setHhpid(String hhpid) {
		this.hhpid = hhpid;
	}

	public ArrayList<String> getRoom_all_id() {
		return room_all_id;
	}

	public void setRoom_all_id(ArrayList<String> room_all_id) {
		this.room_all_id = room_all_id;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	/**
	 * Its matching setter sits lower down, after setPictures.
	 */
	public String getVoiceId() {
		return voiceId;
	}

	public String getHhpb() {
		return hhpb;
	}

	public void setHhpb(String hhpb) {
		this.hhpb = hhpb;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public int getIs_ear() {
		return is_ear;
	}

	public void setIs_ear(int is_ear) {
		this.is_ear = is_ear;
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

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public RoomUserBean getMaster() {
		return master;
	}

	public void setMaster(RoomUserBean master) {
		this.master = master;
	}

	public ArrayList<RoomUserBean> getUserlist() {
		return userlist;
	}

	public void setUserlist(ArrayList<RoomUserBean> userlist) {
		this.userlist = userlist;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAvatar_circle() {
		return avatar_circle;
	}

	public void setAvatar_circle(String avatar_circle) {
		this.avatar_circle = avatar_circle;
	}

	public String getIn_room_type() {
		return in_room_type;
	}

	public void setIn_room_type(String in_room_type) {
		this.in_room_type = in_room_type;
	}

	public String getPictures() {
		return pictures;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}

	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}

	public ArrayList<HistoryMsgBean> getHistory() {
		return history;
	}

	public void setHistory(ArrayList<HistoryMsgBean> history) {
		this.history = history;
	}

	@Override
	public String toString() {
		// Lists fields in its own order starting with master, not declaration order. Nested beans
		// and lists print through their own toString, and nulls print as null.
		return "CommonRoomBean [master=" + master + ", headimg=" + headimg
				+ ", userlist=" + userlist + ", state=" + state + ", Id=" + Id
				+ ", voiceUrl=" + voiceUrl + ", is_ear=" + is_ear + ", title="
				+ title + ", content=" + content + ", duration=" + duration
				+ ", pictures=" + pictures + ", hhpb=" + hhpb + ", createtime="
				+ createtime + ", voiceId=" + voiceId + ", level=" + level
				+ ", slevel=" + slevel + ", type=" + type + ", avatar_circle="
				+ avatar_circle + ", room_all_id=" + room_all_id
				+ ", in_room_type=" + in_room_type + ", hhpid=" + hhpid + "]";
	}
}
