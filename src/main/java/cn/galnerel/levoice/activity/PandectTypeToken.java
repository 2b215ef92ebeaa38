package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MarketDataBean;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type for the status wrapper around a list page of MarketDataBean. The subclass keeps the
 * generic arguments at runtime.
 */
class PandectTypeToken extends
		TypeToken<BaseDataBean<BaseDataListBean<MarketDataBean>>> {

}
