package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * Serializable bean for one voice library entry. Duration is kept as a String, so callers parse it
 * themselves.
 */
public class VoiceLibraryBean implements Serializable {
	/**
	 * A fixed UID of 1 means serialized copies stay compatible only while the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @return the localPath
	 */
	public String getLocalPath() {
		return localPath;
	}

	/**
	 * @param localPath
	 *            the localPath to set
	 */
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	/**
	 * @return the voiceUrl
	 */
	public String getVoiceUrl() {
		return voiceUrl;
	}

	/**
	 * @param voiceUrl
	 *            the voiceUrl to set
	 */
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	/**
	 * @return the duration
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the hhpb
	 */
	public String getHhpb() {
		return hhpb;
	}

	/**
	 * @param hhpb
	 *            the hhpb to set
	 */
	public void setHhpb(String hhpb) {
		this.hhpb = hhpb;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		Id = id;
	}

	/**
	 * Local file path, kept apart from voiceUrl.
	 */
	private String localPath;

	private String voiceUrl;
	private String duration;
	private String title;
	private String hhpb;
	private String Id;
}
