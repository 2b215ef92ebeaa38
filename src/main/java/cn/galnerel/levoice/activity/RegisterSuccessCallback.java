/*
 * Handles the registration response for RegisterActivity. On status "1" it saves the returned
 * hhpid, hhptoken and phone number into appSettings, then opens SetPasswordActivity and finishes
 * the register screen. Other statuses toast the server message, and an empty or unparseable body
 * shows the generic preset toast.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.content.Intent;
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

class RegisterSuccessCallback extends LoadingCallback {
	final RegisterActivity activity;

	RegisterSuccessCallback(RegisterActivity activity, String loadingTip, Context context, boolean canCancel) {
		super(loadingTip, context, canCancel);
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Failure runs only the base class handling and leaves the screen open.
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		super.onSuccess(arg0);
		String strJson = arg0.result;
		Logger.info("RegisterActivity", strJson);
		if (!TextUtils.isEmpty(strJson)) {
			BaseDataBean<LvUserInfoBean> result = null;
			try {
				// A JSON syntax error is printed and leaves result null, which falls into the
				// preset toast.
				result = new Gson().fromJson(strJson, new UserInfoResultTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (result == null) {
				ToastHelper.showFifthPreset(activity.activityContext);
			} else if ("1".equals(result.getStatus())) {
				LvUserInfoBean user = result.getInfo();
				// The credentials are saved before SetPasswordActivity starts, so they are already
				// stored when that screen opens.
				activity.appSettings.setUserId(user.getHhpid());
				activity.appSettings.setUserToken(user.getHhptoken());
				activity.appSettings.setUserPhone(user.getPhonenum());
				Intent intent = new Intent(activity.activityContext, SetPasswordActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				ToastUtils.showToast(activity.activityContext, result.getMessage(), false);
			}
		} else {
			ToastHelper.showFifthPreset(activity.activityContext);
		}
	}
}
