/*
 * Gson type token for a data envelope that wraps a paged list of market items; the stored callback
 * is not used here.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MarketDataBean;

import com.google.gson.reflect.TypeToken;

class MarketListTypeToken extends
		TypeToken<BaseDataBean<BaseDataListBean<MarketDataBean>>> {

	final MarketListCallback callback;

	MarketListTypeToken(MarketListCallback listCallback) {
		callback = listCallback;
	}
}
