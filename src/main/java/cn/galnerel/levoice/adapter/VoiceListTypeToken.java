/*
 * Gives Gson the full generic type List<AudioToJsonBean> for the merged voice list; getType
 * depends only on that type argument.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.bean.AudioToJsonBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class VoiceListTypeToken extends TypeToken<List<AudioToJsonBean>> {

    final MyProductionAdapter adapter;

    VoiceListTypeToken(final MyProductionAdapter adapter) {
        this.adapter = adapter;
    }
}
