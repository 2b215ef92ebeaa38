/*
 * Captures the nested generic type, a BaseDataBean wrapping a page list of MarketDataBean, so Gson
 * can build typed objects that erasure would otherwise hide.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MarketDataBean;

import com.google.gson.reflect.TypeToken;

class MineBeanTypeToken extends TypeToken<BaseDataBean<BaseDataListBean<MarketDataBean>>> {
    final MineDataResponseHandler handler;
    MineBeanTypeToken(MineDataResponseHandler handler) {
        this.handler = handler;
    }
}
