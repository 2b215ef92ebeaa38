/*
 * Handles the HTTP reply to the password submit made from SetPasswordActivity. The JSON body is
 * read into a BaseDataBean of LvUserInfoBean. A status of "1" shows the server message and, one
 * second later, runs DelayedPasswordSubmitTask to register with the same phone and password. An
 * empty body or unparseable JSON shows a generic preset toast, and any other status shows the
 * server message as a failure.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.LvUserInfoBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** 
 * 
 * @description 提交密码
 * */
class PasswordSubmitResponseHandler extends LoadingCallback {

	private final String phone;
	private final String password;

	final SetPasswordActivity activity;

	PasswordSubmitResponseHandler(SetPasswordActivity activity, String url,
			Context context, boolean showLoading, String phone, String password) 
	{
		super(url, context, showLoading);
		this.activity = activity;
		this.phone = phone;
		this.password = password;
	}

	/**
	 * Failures are left entirely to LoadingCallback.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		String response = responseInfo.result;
		Logger.info("SetPasswordActivity", response);
		if (!TextUtils.isEmpty(response)) {
			BaseDataBean<LvUserInfoBean> rb = null;
			try {
				Gson gson = new Gson();
				// The type token from PasswordSubmitUserInfoTypeToken lets Gson fill the generic
				// bean. A syntax error leaves rb null, and that case is handled below.
				rb = gson.fromJson(response,
						new PasswordSubmitUserInfoTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (rb == null) {
				ToastHelper.showFifthPreset(this.activity.activityContext);
				return;
			}
			if ("1".equals(rb.getStatus())) {
				ToastUtils.showToast(this.activity.activityContext, rb.getMessage(), true);
				// A Handler created with no arguments binds to the looper of the thread running
				// onSuccess, so the delayed task runs on that thread.
				Handler handler = new Handler();
				handler.postDelayed(new DelayedPasswordSubmitTask(
						PasswordSubmitResponseHandler.this, phone, password), 1000);
			} else {
				ToastUtils.showToast(this.activity.activityContext, rb.getMessage(), false);
			}

		} else {
			ToastHelper.showFifthPreset(this.activity.activityContext);
		}
	}
}
