/*
 * Handles a request reply for the suggestion page. Both outcomes run the superclass and clear
 * AudioCacheManager's cache. A success body is parsed by Gson into BaseDataBean<String> through
 * SuggustDeleteTypeToken. Status "1" empties the input, drops the recorded audio and reloads the
 * list from its first page.
 */
package cn.galnerel.levoice.fragment;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class SuggustDeleteCallback extends LoadingCallback {
	final SuggustFragment fragment;

	SuggustDeleteCallback(SuggustFragment fragment,
			String tag, Context context, boolean showDialog) {
		super(tag, context, showDialog);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		// Clearing here too means the cache is emptied whatever the request's outcome.
		AudioCacheManager.clearCache();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		AudioCacheManager.clearCache();
		String str = responseInfo.result;
		Logger.info("SuggustFragment", str);
		if (!TextUtils.isEmpty(str)) {
			BaseDataBean<String> bean = null;
			try {
				bean = new Gson().fromJson(str,
						new SuggustDeleteTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			// A body Gson could not read, or one that parses to null, shows ToastHelper's fifth
			// preset and stops.
			if (bean == null) {
				ToastHelper.showFifthPreset(fragment.newsBoxActivity);
				return;
			}
			String str10 = bean.getMessage();
			if ("1".equals(bean.getStatus())) {
				ToastUtils.showToast(fragment.newsBoxActivity, str10, true);
				fragment.inputView.setInputText("");
				fragment.recordAudio = null;
				// With firstPage true, SuggustListCallback replaces the list instead of appending
				// to it.
				fragment.firstPage = true;
				fragment.loadOpinionList();
			} else {
				ToastUtils.showToast(fragment.newsBoxActivity, str10, false);
			}
		} else {
			ToastHelper.showFifthPreset(fragment.newsBoxActivity);
		}
	}
}
