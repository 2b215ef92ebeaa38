/*
 * Gson type token that keeps the List<AudioToJsonBean> element type for DiyMessageHandler's JSON
 * rebuild. The handler field is only stored.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.AudioToJsonBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AudioListTypeToken extends TypeToken<List<AudioToJsonBean>> {

	final DiyMessageHandler handler;

	AudioListTypeToken(DiyMessageHandler diyMessageHandler) {
		handler = diyMessageHandler;
	}
}
