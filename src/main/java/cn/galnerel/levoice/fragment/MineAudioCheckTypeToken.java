/*
 * Gson type token for a List of AudioToJsonBean, letting the download check parse the voice list
 * with its element type despite erasure.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.bean.AudioToJsonBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MineAudioCheckTypeToken extends TypeToken<List<AudioToJsonBean>> {
    final MineDownloadCheckCallback parent;
    MineAudioCheckTypeToken(MineDownloadCheckCallback parent) {
        this.parent = parent;
    }
}
