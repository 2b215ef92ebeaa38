/*
 * Gson type token that captures the full generic type of an audio upload response, so it can be
 * parsed into typed beans.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.PHPAudioBean;

import com.google.gson.reflect.TypeToken;

class AudioBeanTypeToken extends TypeToken<BaseDataBean<PHPAudioBean>> {

    final AudioUploadCallback callback;

    AudioBeanTypeToken(AudioUploadCallback callback) {
        super();
        this.callback = callback;
    }
}
