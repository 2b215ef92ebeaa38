/*
 * Holds one audio post record: a voice clip with its owner's profile, share, praise, collect and
 * comment counters, betting state, top flag and pictures, all as String fields. Instances are
 * Serializable and are filled and read through getter and setter pairs. toString joins the fields
 * from Id through showtag in declaration order for logging.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 市场数据
 * 
 * 
 */
public class MarketDataBean implements Serializable {
	/**
	 * Changing this value makes objects serialized with the old one fail to deserialize.
	 */
	private static final long serialVersionUID = -6149438450344979550L;
	
	/**
	 * Capitalized field name; setId assigns it without this. because the parameter differs in
	 * case.
	 */
	private String Id;
	
	private String roomid;
	
	private String hhpid;
	
	private String title;
	
	/**
	 * Counters such as share, praise, collect, betNum, voicesall and comment_count are Strings, so
	 * arithmetic needs parsing and a null means the value was never set.
	 */
	private String share;
	
	private String praise;

	private String voiceUrl;
	
	/**
	 * duration and length are both kept as text with no unit fixed by this class.
	 */
	private String duration;
	
	private String voiceId;
	
	private String createtime;
	
	private String name;
	
	private String headimg;
	
	private String backimg;
	
	/**
	 * Flags such as isself, is_praise, is_collect, hasBet, isFull, canBet, top and showtag are
	 * Strings whose accepted values this class does not check.
	 */
	private String isself;
	
	private String is_praise;
	
	private String is_collect;
	
	/*** 收藏次数 */
	private String collect;
	
	private String hhpb;
	
	private String length;
	
	private String path;
	
	//shareurl
    private String shareurl;
    //是否下过赌注
	private String hasBet;
	//该主播下注人数是否已满
	private String isFull;
	//用户该场是否可以下注
	private String canBet;
	//下注数量
	private String betNum;
	//是否置顶
	private String top;
	/**
	 * A single String; any list format inside it is up to the code that sets and reads it.
	 */
	private String pictures;
	private String state;  //游戏类型
	private String voicesall; //该音频上顶次数
	private String showtag; //是否显示提问
	//评论数
	private String comment_count;
	//内容
	private String content;

	/**
	 * Returns Id unchanged; null until setId is called.
	 */
	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}
	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}
	public String getHhpid() {
		return hhpid;
	}

	public void setHhpid(String hhpid) {
		this.hhpid = hhpid;
	}
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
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

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		// createtime is kept as the caller's text; no date parsing happens here.
		this.createtime = createtime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getIsself() {
		return isself;
	}

	public void setIsself(String isself) {
		this.isself = isself;
	}

	public String getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(String is_praise) {
		this.is_praise = is_praise;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public String getHhpb() {
		return hhpb;
	}

	public void setHhpb(String hhpb) {
		this.hhpb = hhpb;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getHasBet() {
		return hasBet;
	}

	/**
	 * hasBet, isFull and canBet are independent fields; setting one does not update the others.
	 */
	public void setHasBet(String hasBet) {
		this.hasBet = hasBet;
	}

	public String getIsFull() {
		return isFull;
	}

	public void setIsFull(String isFull) {
		this.isFull = isFull;
	}

	public String getCanBet() {
		return canBet;
	}

	public void setCanBet(String canBet) {
		this.canBet = canBet;
	}

	public String getBetNum() {
		return betNum;
	}

	public void setBetNum(String betNum) {
		this.betNum = betNum;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top= top;
	}
	public String getPictures() {
		return pictures;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}
	
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
	public String getVoicesall() {
		return voicesall;
	}

	public void setVoicesall(String voicesall) {
		this.voicesall = voicesall;
	}
	
	public String getShowtag() {
		return showtag;
	}

	public void setShowtag(String showtag) {
		this.showtag = showtag;
	}
	/**
	 * Reads fields directly rather than through getters, so it shows the raw stored values, with
	 * unset ones printed as the text null.
	 */
	@Override
	public String toString() {
		return "MarketDataBean [Id=" + Id + ", roomid=" + roomid + ", hhpid="
				+ hhpid + ", title=" + title + ", share=" + share + ", praise="
				+ praise + ", voiceUrl=" + voiceUrl + ", duration=" + duration
				+ ", voiceId=" + voiceId + ", createtime=" + createtime
				+ ", name=" + name + ", headimg=" + headimg + ", backimg="
				+ backimg + ", isself=" + isself + ", is_praise=" + is_praise
				+ ", is_collect=" + is_collect + ", collect=" + collect
				+ ", hhpb=" + hhpb + ", length=" + length + ", path=" + path
				+ ", shareurl=" + shareurl + ", hasBet=" + hasBet + ", isFull="
				+ isFull + ", canBet=" + canBet + ", betNum=" + betNum
				+ ", top=" + top + ", pictures=" + pictures + ", state="
				+ state + ", voicesall=" + voicesall + ", showtag=" + showtag
				+ "]";
	}
	
	
	public String getComment_count() {
		return comment_count;
	}

	/**
	 * comment_count and content are not part of the toString text but are serialized with the rest
	 * of the instance.
	 */
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getContent() {
		return content;
	}

}
