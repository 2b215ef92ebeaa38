/*
 * Subclass of Gson's TypeToken whose generic superclass holds the full reply type. Despite
 * erasure, getType returns BaseDataBean of BaseDataListBean of MarketDataBean for
 * ReleasePandectCallback's fromJson.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MarketDataBean;

import com.google.gson.reflect.TypeToken;

class ReleasePandectTypeToken extends TypeToken<BaseDataBean<BaseDataListBean<MarketDataBean>>> {
	ReleasePandectTypeToken(ReleasePandectCallback callback) {
		this.callback = callback;
	}

	private final ReleasePandectCallback callback;
}
