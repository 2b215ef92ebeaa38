/*
 * Handles the collect response: status "1" notifies the OnDoneListener and records a COLLECT
 * analytics event; another status shows the server's message, an empty body shows a preset toast,
 * and unparsable JSON is only logged.
 */
package cn.galnerel.levoice.http;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.audio.UmengEventTimer;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class CollectCallback extends LoadingCallback {

	/**
	 * The first tag and context go to LoadingCallback; the second pair, equal in ActionApi's call,
	 * is kept for logging, toasts and analytics.
	 */
	CollectCallback(String tag, Context context, boolean isNeedLoading,
			String tagArg, OnDoneListener listener, Context contextArg) {
		super(tag, context, isNeedLoading);
		this.tag = tagArg;
		this.listener = listener;
		this.context = contextArg;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		String result = response.result;
		Logger.info(tag, result);
		// 开始解析json
		if (!TextUtils.isEmpty(result)) {
			try {
				// 返回的状态码
				JSONObject obj = new JSONObject(result);
				// getString throws JSONException when status or message is absent, which lands in
				// the catch without a toast.
				String status = obj.getString("status");
				// 反馈的提示信息
				String message = obj.getString("message");

				if ("1".equals(status)) {
					listener.onDone();
					// 用户收藏成功
					MobclickAgent.onEvent(context, "COLLECT");
					UmengEventTimer.startEvent(context, "COLLECT");
				} else {
					ToastUtils.showToast(context, message, false);
				}
			} catch (JSONException e) {
				Logger.error(tag,
						"热心提醒点赞json解析错误" + e.toString());
			}
		} else {
			ToastHelper.showFifthPreset(context);
		}
	}

	private final String tag;
	private final OnDoneListener listener;
	private final Context context;

}
