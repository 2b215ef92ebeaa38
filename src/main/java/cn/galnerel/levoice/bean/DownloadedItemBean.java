/*
 * Holds a voice id and address and turns them into a ContentValues row through bean2Values.
 */
package cn.galnerel.levoice.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

public class DownloadedItemBean extends BaseBean<DownloadedItemBean> {
	private static final long serialVersionUID = -2406189441075634352L;

	private String voiceId;

	private String voiceUrl;

	public String getVoiceId() {
		return voiceId;
	}

	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	@Override
	public ContentValues bean2Values() {
		ContentValues values = new ContentValues();
		// TextUtils.isEmpty is true for both null and "", so a bean without an id yields an empty
		// ContentValues, never null; voiceUrl is put even when it is null.
		if (!TextUtils.isEmpty(getVoiceId())) {
			values.put("voiceID", getVoiceId());
			values.put("voiceUrl", getVoiceUrl());
		}
		return values;
	}

	@Override
	public DownloadedItemBean cursor2Bean(Cursor sor) {
		return null;
	}

	@Override
	public DownloadedItemBean values2Bean(ContentValues values) {
		return null;
	}

}
