/*
 * Gson TypeToken subclass that captures the full nested generic type of the followed-users reply,
 * so fromJson can build the nested beans instead of raw maps.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.FocusUserBean;

import com.google.gson.reflect.TypeToken;

class FocusListTypeToken extends TypeToken<BaseDataBean<BaseDataListBean<FocusUserBean>>> {
	final AttentionListCallback callback;
	FocusListTypeToken(AttentionListCallback callback) {
		this.callback = callback;
	}
}
