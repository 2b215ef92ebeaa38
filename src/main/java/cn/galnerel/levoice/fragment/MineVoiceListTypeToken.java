/*
 * Gson type token for a List of AudioToJsonBean, keeping the element type that erasure drops at
 * run time.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.bean.AudioToJsonBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MineVoiceListTypeToken extends TypeToken<List<AudioToJsonBean>> {
    final MineFragment fragment;
    MineVoiceListTypeToken(MineFragment fragment) {
        this.fragment = fragment;
    }
}
