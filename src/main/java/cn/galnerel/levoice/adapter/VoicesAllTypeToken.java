/*
 * Gives Gson the generic type List<AudioToJsonBean> through a TypeToken subclass, used when
 * checkVoicesDownloaded parses an item's voicesall.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.bean.AudioToJsonBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class VoicesAllTypeToken extends TypeToken<List<AudioToJsonBean>> {
    final MarketPandectAdapter adapter;

    VoicesAllTypeToken(MarketPandectAdapter adapter){
        this.adapter = adapter;
    }
}
