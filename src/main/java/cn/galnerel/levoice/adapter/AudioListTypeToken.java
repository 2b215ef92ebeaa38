/*
 * Gives Gson the full generic type List<AudioToJsonBean> through a TypeToken subclass, used when a
 * download completion re-parses the voice list.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.bean.AudioToJsonBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AudioListTypeToken extends TypeToken<List<AudioToJsonBean>> {
    final VoiceDownloadCompleteCallback callback;

    AudioListTypeToken(VoiceDownloadCompleteCallback callback){
        this.callback = callback;
    }
}
