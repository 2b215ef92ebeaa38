/*
 * Carries one item's data as plain fields behind getters and setters: user and image addresses,
 * text, voice address and id, pictures, counters, state, and the room's master and member list. It
 * extends BaseBean typed with itself and overrides the three conversion methods declared there.
 * One conversion goes toward ContentValues and two build a bean back. The int fields is_site,
 * is_ear, isself, level and slevel read 0 until set, while every String, list and RoomUserBean
 * field reads null. toString prints all fields for logging.
 */
package cn.galnerel.levoice.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class CommonInfoBean extends BaseBean<CommonInfoBean> {
	private static final long serialVersionUID = 3254564898135262055L;

	private String Id;

	private String hhpid;

	private String username;

	private String headimg;

	private String content;

	private String voiceUrl;

	private String duration;

	private String voiceId;

	/**
	 * Holds ImageInfoBean objects by reference. It is kept apart from picListStr, and no method
	 * here builds one from the other, so code that sets one must set the other itself if both are
	 * later read.
	 */
	private ArrayList<ImageInfoBean> pictures;

	private String picListStr;

	private String createtime;

	private String title;

	private String adjunct;

	private String juli;

	private String wait_time;

	private String hhpb;

	private String hhpbtype;

	private String state;

	private String good;

	private String is_good;

	/**
	 * comments_count, like good and share, is a String, so any numeric use needs parsing and a
	 * guard against null or non-digit text.
	 */
	private String comments_count;
	// 分享数量
	private String share;

	/**
	 * An int here, while CommonListBean keeps isself as a String, so copying between the two beans
	 * needs a conversion.
	 */
	private int isself;

	private String backimg;

	private String isreport;

	/**
	 * One RoomUserBean kept by reference next to userlist; nothing here checks whether the master
	 * also appears in that list.
	 */
	private RoomUserBean master;

	private ArrayList<RoomUserBean> userlist;
	//是否上麦
	private int is_site;
	// 当前用户耳朵数
	private int is_ear;

	private String avatar_circle;
	// 被评论的话音ID
	private String sharehhpid;
	// 大level
	private int level;
	// 小level
	private int slevel;

	public int getIs_site() {
		return is_site;
	}

	public void setIs_site(int is_site) {
		this.is_site = is_site;
	}

	public int getIs_ear() {
		return is_ear;
	}

	public void setIs_ear(int is_ear) {
		this.is_ear = is_ear;
	}

	public ArrayList<RoomUserBean> getUserlist() {
		return userlist;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes the caller makes to
	 * that list show through getUserlist.
	 */
	public void setUserlist(ArrayList<RoomUserBean> userlist) {
		this.userlist = userlist;
	}

	public RoomUserBean getMaster() {
		return master;
	}

	public void setMaster(RoomUserBean master) {
		this.master = master;
	}

	public String getIsreport() {
		return isreport;
	}

	public void setIsreport(String isreport) {
		this.isreport = isreport;
	}

	public int getIsself() {
		return isself;
	}

	public void setIsself(int isself) {
		this.isself = isself;
	}

	public String getHhpid() {
		return hhpid;
	}

	public void setHhpid(String hhpid) {
		this.hhpid = hhpid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getId() {
		return Id;
	}

	/**
	 * The parameter is id and the field is Id, so the bare assignment reaches the field without a
	 * this prefix.
	 */
	public void setId(String id) {
		Id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public String getVoiceId() {
		return voiceId;
	}

	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}

	public ArrayList<ImageInfoBean> getPictures() {
		return pictures;
	}

	public void setPictures(ArrayList<ImageInfoBean> pictures) {
		this.pictures = pictures;
	}

	public String getPicListStr() {
		return picListStr;
	}

	public void setPicListStr(String picListStr) {
		this.picListStr = picListStr;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getAdjunct() {
		return adjunct;
	}

	public void setAdjunct(String adjunct) {
		this.adjunct = adjunct;
	}

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public String getWait_time() {
		return wait_time;
	}

	public void setWait_time(String wait_time) {
		this.wait_time = wait_time;
	}

	public String getHhpb() {
		return hhpb;
	}

	public void setHhpb(String hhpb) {
		this.hhpb = hhpb;
	}

	public String getHhpbtype() {
		return hhpbtype;
	}

	public void setHhpbtype(String hhpbtype) {
		this.hhpbtype = hhpbtype;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getBackimg() {
		return backimg;
	}

	public void setBackimg(String backimg) {
		this.backimg = backimg;
	}

	public String getGood() {
		return good;
	}

	public void setGood(String good) {
		this.good = good;
	}

	public String getIs_good() {
		return is_good;
	}

	public void setIs_good(String is_good) {
		this.is_good = is_good;
	}

	public String getComments_count() {
		return comments_count;
	}

	public void setComments_count(String comments_count) {
		this.comments_count = comments_count;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public String getSharehhpid() {
		return sharehhpid;
	}

	public void setSharehhpid(String sharehhpid) {
		this.sharehhpid = sharehhpid;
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

	public String getAvatar_circle() {
		return avatar_circle;
	}

	public void setAvatar_circle(String avatar_circle) {
		this.avatar_circle = avatar_circle;
	}

	@Override
	public ContentValues bean2Values() {
		return null;
	}

	@Override
	public CommonInfoBean cursor2Bean(Cursor sor) {
		return null;
	}

	@Override
	public CommonInfoBean values2Bean(ContentValues values) {
		return null;	}

	@Override
	public String toString() {
		// Joins every field into one line. pictures, master and userlist print through their own
		// toString, an ArrayList prints as [a, b], and any null field prints as the word null.
		return "CommonInfoBean [hhpid=" + hhpid + ", username=" + username
				+ ", headimg=" + headimg + ", Id=" + Id + ", content="
				+ content + ", voiceUrl=" + voiceUrl + ", voiceId=" + voiceId
				+ ", pictures=" + pictures + ", picListStr=" + picListStr
				+ ", createtime=" + createtime + ", title=" + title
				+ ", duration=" + duration + ", adjunct=" + adjunct + ", juli="
				+ juli + ", wait_time=" + wait_time + ", hhpb=" + hhpb
				+ ", hhpbtype=" + hhpbtype + ", good=" + good + ", is_good="
				+ is_good + ", comments_count=" + comments_count + ", share="
				+ share + ", state=" + state + ", isself=" + isself
				+ ", backimg=" + backimg + ", isreport=" + isreport
				+ ", master=" + master + ", userlist=" + userlist
				+ ", is_site=" + is_site + ", is_ear=" + is_ear
				+ ", avatar_circle=" + avatar_circle + ", sharehhpid="
				+ sharehhpid + ", level=" + level + ", slevel=" + slevel + "]";
	}
}
