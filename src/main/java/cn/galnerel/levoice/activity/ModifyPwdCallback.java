/*
 * Handles the change-password response. On status "1" it saves the new password into the app
 * settings, runs the activity's login check, shows the server message and closes the screen. An
 * empty body or unparseable JSON shows the fifth preset toast. Any other status shows the server
 * message and keeps the screen open.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class ModifyPwdCallback extends LoadingCallback {

	private ModifyPwdActivity activity;

	ModifyPwdCallback(ModifyPwdActivity activity, String loadingTag,
			Context context, boolean isLoadingUsed) {
		super(loadingTag, context, isLoadingUsed);
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		String result = response.result;
		Logger.info("ModifyPwdActivity", result);
		if (!TextUtils.isEmpty(result)) {
			BaseDataBean<String> modifyPwdEntity = null;
			try {
				Gson gson = new Gson();
				modifyPwdEntity = gson
						.fromJson(result, new ModifyPwdResultTypeToken().getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (modifyPwdEntity == null) {
				ToastHelper.showFifthPreset(activity.activityContext);
			} else if ("1".equals(modifyPwdEntity.getStatus())) {
				// The saved value is read again from the confirm field, untrimmed, while the
				// submit listener compared trimmed text.
				activity.appSettings
						.setAccountPwd(activity.newPwdOkEdit.getText().toString());
				// checkLogin runs only after the new password has been stored in the settings.
				activity.checkLogin();
				ToastUtils.showToast(activity.activityContext,
						modifyPwdEntity.getMessage(), true);
				activity.finish();
			} else {
				ToastUtils.showToast(activity.activityContext,
						modifyPwdEntity.getMessage(), false);
			}
		} else {
			ToastHelper.showFifthPreset(activity.activityContext);
		}
	}

}
