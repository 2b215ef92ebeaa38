/*
 * Captures the full generic type BaseDataBean<PHPAudioBean> so Gson can deserialize the upload
 * response's info field as a PHPAudioBean.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.PHPAudioBean;

import com.google.gson.reflect.TypeToken;

class AudioUploadTypeToken extends TypeToken<BaseDataBean<PHPAudioBean>> {
    final AudioUploadHttpCallback callback;

    AudioUploadTypeToken(AudioUploadHttpCallback callback) {
        this.callback = callback;
    }
}
