/*
 * Handles the recommended-friends response for RecommendFriActivity. Gson parses the body into
 * SortModel entries, and status "1" stores that list on the activity and hands it to the adapter
 * with no sorting or index letters. Other statuses toast the server message, and an empty or
 * unparseable body shows the generic preset toast.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.sortlistview.SortModel;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class RecommendFriCallback extends LoadingCallback {
	final RecommendFriActivity activity;

	RecommendFriCallback(RecommendFriActivity activity, String loadingTip, Context context, boolean canCancel) {
		super(loadingTip, context, canCancel);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		super.onSuccess(arg0);
		String strJson = arg0.result;
		Logger.info("RecommendFriActivity", strJson);
		if (!TextUtils.isEmpty(strJson)) {
			BaseDataBean<BaseDataListBean<SortModel>> result = null;
			try {
				// A JSON syntax error is printed and leaves result null, which leads to the preset
				// toast.
				result = new Gson().fromJson(strJson, new SortModelListTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (result == null) {
				ToastHelper.showFifthPreset(activity.activityContext);
			} else if ("1".equals(result.getStatus())) {
				activity.sortModels = result.getInfo().getList();
				activity.adapter.setData(activity.sortModels);
			} else {
				ToastUtils.showToast(activity.activityContext, result.getMessage(), false);
			}
		} else {
			ToastHelper.showFifthPreset(activity.activityContext);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Failure runs only the base class handling, and the list keeps its current data.
		super.onFailure(error, msg);
	}
}
