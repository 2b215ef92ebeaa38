/*
 * Gson type token for a list of AudioToJsonBean that also keeps the VoiceCacheCheckTask it was
 * built with.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.bean.AudioToJsonBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class VoiceCacheAudioListTypeToken extends TypeToken<List<AudioToJsonBean>>
{
	VoiceCacheAudioListTypeToken(VoiceCacheCheckTask task)
	{
		owner = task;
	}

	final VoiceCacheCheckTask owner;
}
