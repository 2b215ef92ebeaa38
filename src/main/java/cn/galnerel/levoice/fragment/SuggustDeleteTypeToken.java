/*
 * Subclassing TypeToken keeps the type argument at runtime, so Gson can read BaseDataBean<String>
 * replies for SuggustDeleteCallback.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.bean.BaseDataBean;

import com.google.gson.reflect.TypeToken;

class SuggustDeleteTypeToken extends TypeToken<BaseDataBean<String>> {
	final SuggustDeleteCallback owner;

	SuggustDeleteTypeToken(SuggustDeleteCallback callback) {
		this.owner = callback;
	}
}
