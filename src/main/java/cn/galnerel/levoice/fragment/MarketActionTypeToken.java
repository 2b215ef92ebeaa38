/*
 * Gson type token for a data envelope whose payload is a String; the callback reference is only
 * stored.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.bean.BaseDataBean;

import com.google.gson.reflect.TypeToken;

class MarketActionTypeToken extends TypeToken<BaseDataBean<String>> {

	final MarketActionCallback callback;

	MarketActionTypeToken(MarketActionCallback actionCallback) {
		callback = actionCallback;
	}
}
