/*
 * Gson TypeToken subclass that captures the generic type of the list response parsed by
 * OtherCenterListCallback; owner is only stored.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MarketDataBean;

import com.google.gson.reflect.TypeToken;

class OtherCenterListTypeToken extends TypeToken<BaseDataBean<BaseDataListBean<MarketDataBean>>> {
	final OtherCenterListCallback owner;

	OtherCenterListTypeToken(final OtherCenterListCallback owner) {
		this.owner = owner;
	}
}
