/*
 * Mutable holder for one local audio track. Every value, including duration and size, is kept as a
 * string. fileName, album, year and size have setters but no getters, so this class only stores
 * them.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 本地音频（MediaStore 查询所得）
 */
public class LocalMediaLibraryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileName;// 文件名
	private String title;// 标题
	private String duration;// 时长 mm:ss
	/**
	 * Nothing keeps this in step with duration. For a 205-second track, callers would set "03:25"
	 * there and "205" here.
	 */
	private String durationSecond;// 时长（秒）
	private String singer;// 歌手
	private String album;// 专辑
	private String year;// 年份
	private String size;// 大小（M）
	private String fileUrl;// 文件路径

	public void setFileName(String fileName) {
		this.fileName = fileName;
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

	public String getDurationSecond() {
		return durationSecond;
	}

	public void setDurationSecond(String durationSecond) {
		this.durationSecond = durationSecond;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

}
