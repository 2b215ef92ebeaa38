/*
 * Handles the response to binding a phone number for RegisterActivity, reading the body with
 * org.json. On status "1" it returns the entered number to the caller as extra "phoneNum" with
 * result code 56 and closes the activity; other statuses toast the server message.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class BindPhoneCallback extends LoadingCallback {
	final RegisterActivity activity;

	BindPhoneCallback(RegisterActivity activity, String loadingTip, Context context, boolean canCancel) {
		super(loadingTip, context, canCancel);
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		super.onSuccess(arg0);
		String result = arg0.result;
		Logger.info("RegisterActivity", result);
		if (!TextUtils.isEmpty(result)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// getString throws JSONException when either key is missing, which skips both
				// outcomes and is only logged.
				String status = jsonObject.getString("status");
				String message = jsonObject.getString("message");
				if ("1".equals(status)) {
					Intent intent = new Intent();
					// The number is read from the input field when the response arrives, not taken
					// from the request.
					intent.putExtra("phoneNum", activity.phoneEt.getText().toString());
					activity.setResult(56, intent);
					activity.finish();
				} else {
					ToastUtils.showToast(activity.activityContext, message, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.error("RegisterActivity", "绑定手机号json解析错误：" + e.toString());
			}
		} else {
			ToastHelper.showFifthPreset(activity.activityContext);
		}
	}
}
