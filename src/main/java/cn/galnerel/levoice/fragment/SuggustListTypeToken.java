/*
 * Subclasses TypeToken so that getType returns BaseDataBean<BaseDataListBean<SuggustBean>>, which
 * SuggustListCallback passes to Gson to parse the feedback list.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.SuggustBean;

import com.google.gson.reflect.TypeToken;

class SuggustListTypeToken extends
		TypeToken<BaseDataBean<BaseDataListBean<SuggustBean>>> {
	final SuggustListCallback owner;

	SuggustListTypeToken(SuggustListCallback callback) {
		this.owner = callback;
	}
}
