/*
 * Describes one audio segment in an editing list. It holds network and local addresses, a
 * temporary File, and OperatingUnit caches for the audio, background music and a mix. It also
 * holds the segment length in two fields, an optional cut range in milliseconds, and several int
 * and String values that are only stored and returned. Segments compare by their order field, so
 * sorting a list of them by natural order arranges them by that number. deepClone copies a whole
 * segment by serializing and deserializing it, so every value reachable from its fields takes part
 * in that copy.
 */
package cn.galnerel.levoice.bean;

import com.example.ffmpegnative.OperatingUnit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DIYBean implements Serializable, Comparable<DIYBean> {

	private static final long serialVersionUID = 4888153059862545172L;

	private String audioUrl;// 网络地址

	private String localUrl;// 本地地址

	/**
	 * Written out by deepClone along with the bean. If OperatingUnit is not serializable, cloning
	 * fails with NotSerializableException whenever this field, bgMusicCache or mixOUnit is set.
	 */
	private OperatingUnit audioCache;

	/**
	 * Kept separately from audioDurationMS; no method here converts between them, so updating one
	 * leaves the other as it was.
	 */
	private int audioDuration;

	private int audioDurationMS;// 音频总时长ms

	private Integer which;

	/**
	 * Drives compareTo. It starts null, and comparing while either bean's order is null throws
	 * NullPointerException.
	 */
	private Integer order;// 记录录音文件顺序

	/**
	 * File serializes only its path, so deepClone copies the path and both beans point to the same
	 * file on disk.
	 */
	private File tempFile;

	private int audioFrom;

	private int tvWidth;

	private int tvColor;

	private int setIvID;

	private String gfatid;

	private String parentID;

	private String titleName;

	private int itemPosition;

	private int groupPosition;

	private int childPosition;

	private String bgMusicUrl;

	private String bgMusicNetUrl;

	private OperatingUnit bgMusicCache;

	private OperatingUnit mixOUnit;

	/**
	 * Both cut bounds start at -1, which tells an unset bound apart from a cut at 0 ms; deepClone
	 * carries them over unchanged.
	 */
	private int startCutMs = -1;
	private int endCutMs = -1;

	/**
	 * Returns Object, so callers cast the result to DIYBean. It throws IOException, including
	 * NotSerializableException, when any reachable field value cannot be serialized.
	 */
	public Object deepClone() throws IOException, ClassNotFoundException {
		/* 写入当前对象的二进制流 */
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(this);

		/* 读出二进制流产生的新对象 */
		ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
		// Reads back the bytes just written. The copy gets fresh instances of every serialized
		// object, while objects shared within the original stay shared within the copy.
		ObjectInputStream ois = new ObjectInputStream(bis);
		return ois.readObject();
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public OperatingUnit getAudioCache() {
		return audioCache;
	}

	public void setAudioCache(OperatingUnit audioCache) {
		this.audioCache = audioCache;
	}

	public int getAudioDuration() {
		return audioDuration;
	}

	public void setAudioDuration(int audioDuration) {
		this.audioDuration = audioDuration;
	}

	public int getAudioDurationMS() {
		return audioDurationMS;
	}

	public void setAudioDurationMS(int audioDurationMS) {
		this.audioDurationMS = audioDurationMS;
	}

	public Integer getWhich() {
		return which;
	}

	public void setWhich(Integer which) {
		this.which = which;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public File getTempFile() {
		return tempFile;
	}

	public void setTempFile(File tempFile) {
		this.tempFile = tempFile;
	}

	public int getAudioFrom() {
		return audioFrom;
	}

	public void setAudioFrom(int audioFrom) {
		this.audioFrom = audioFrom;
	}

	public int getTvWidth() {
		return tvWidth;
	}

	public void setTvWidth(int tvWidth) {
		this.tvWidth = tvWidth;
	}

	public int getTvColor() {
		return tvColor;
	}

	public void setTvColor(int tvColor) {
		this.tvColor = tvColor;
	}

	public int getSetIvID() {
		return setIvID;
	}

	public void setSetIvID(int setIvID) {
		this.setIvID = setIvID;
	}

	public String getGfatid() {
		return gfatid;
	}

	public void setGfatid(String gfatid) {
		this.gfatid = gfatid;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public int getItemPosition() {
		return itemPosition;
	}

	public void setItemPosition(int itemPosition) {
		this.itemPosition = itemPosition;
	}

	public int getGroupPosition() {
		return groupPosition;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	public int getChildPosition() {
		return childPosition;
	}

	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}

	public String getBgMusicUrl() {
		return bgMusicUrl;
	}

	public void setBgMusicUrl(String bgMusicUrl) {
		this.bgMusicUrl = bgMusicUrl;
	}

	public String getBgMusicNetUrl() {
		return bgMusicNetUrl;
	}

	public void setBgMusicNetUrl(String bgMusicNetUrl) {
		this.bgMusicNetUrl = bgMusicNetUrl;
	}

	public OperatingUnit getBgMusicCache() {
		return bgMusicCache;
	}

	public void setBgMusicCache(OperatingUnit bgMusicCache) {
		this.bgMusicCache = bgMusicCache;
	}

	public OperatingUnit getMixOUnit() {
		return mixOUnit;
	}

	public void setMixOUnit(OperatingUnit mixOUnit) {
		this.mixOUnit = mixOUnit;
	}

	public int getStartCutMs() {
		return startCutMs;
	}

	public void setStartCutMs(int startCutMs) {
		this.startCutMs = startCutMs;
	}

	public int getEndCutMs() {
		return endCutMs;
	}

	public void setEndCutMs(int endCutMs) {
		this.endCutMs = endCutMs;
	}

	@Override
	public int compareTo(DIYBean another) {
		// Sorts ascending by order: for example, order 1 comes before 3, and equal orders give 0.
		// A null order on this bean throws NullPointerException when compareTo is called on it,
		// and a null order on another throws it when Integer.compareTo reads its value.
		return getOrder().compareTo(another.getOrder());
	}

	@Override
	public String toString() {
		return "DIYBean [audioUrl=" + audioUrl + ", localUrl=" + localUrl
				+ ", audioCache=" + audioCache + ", audioDuration="
				+ audioDuration + ", audioDurationMS=" + audioDurationMS
				+ ", which=" + which + ", order=" + order + ", tempFile="
				+ tempFile + ", audioFrom=" + audioFrom + ", tvWidth="
				+ tvWidth + ", tvColor=" + tvColor + ", setIvID=" + setIvID
				+ ", gfatid=" + gfatid + ", parentID=" + parentID
				+ ", titleName=" + titleName + ", itemPosition=" + itemPosition
				+ ", groupPosition=" + groupPosition + ", childPosition="
				+ childPosition + ", bgMusicUrl=" + bgMusicUrl
				+ ", bgMusicNetUrl=" + bgMusicNetUrl + ", bgMusicCache="
				+ bgMusicCache + ", mixOUnit=" + mixOUnit + ", startCutMs="
				+ startCutMs + ", endCutMs=" + endCutMs + "]";
	}

}
