/*
 * Subclassing TypeToken keeps the List<AudioToJsonBean> type argument at runtime, so Gson can
 * build a list of beans instead of raw maps.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.AudioToJsonBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ReleasePandectAudioListTypeToken extends TypeToken<List<AudioToJsonBean>> {
	ReleasePandectAudioListTypeToken(ReleasePandectActivity activity) {
		super();
		this.activity = activity;
	}

	private final ReleasePandectActivity activity;
}
