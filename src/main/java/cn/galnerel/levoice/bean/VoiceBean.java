/*
 * Read-only voice clip entry: a url and a duration, both strings, with no setters.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 意见反馈中的语音
 */
public class VoiceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String voiceUrl;// 语音地址
	private String duration;// 时长

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public String getDuration() {
		return duration;
	}

}
