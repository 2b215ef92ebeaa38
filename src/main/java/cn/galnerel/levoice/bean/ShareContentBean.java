/*
 * Mutable share payload holding text, a description and a link. Implementing Serializable lets it
 * be carried as an intent extra.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 分享内容，随 "SHARE_CONTENT" 传给分享页
 */
public class ShareContentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;// 分享文字
	private String describe;// 描述
	private String voiceUrl;// 分享链接

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

}
