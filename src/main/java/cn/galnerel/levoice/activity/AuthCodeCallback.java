/*
 * Handles the response to a verification-code request from RegisterActivity. On status "1" it
 * stores the returned letter code, disables and greys out the get-code button, and starts an
 * AuthCodeCountdownTask. Other statuses toast the server message, and an empty or unparseable body
 * shows the generic preset toast.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.R;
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

class AuthCodeCallback extends LoadingCallback {
	final RegisterActivity activity;

	AuthCodeCallback(RegisterActivity activity, String loadingTip, Context context, boolean canCancel) {
		super(loadingTip, context, canCancel);
		this.activity = activity;
	}

	/**
	 * Only the base class's failure handling runs, and the button is left as it was.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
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
				// preset toast below.
				result = new Gson().fromJson(strJson, new AuthCodeUserInfoTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (result == null) {
				ToastHelper.showFifthPreset(activity.activityContext);
			} else if ("1".equals(result.getStatus())) {
				LvUserInfoBean user = result.getInfo();
				activity.letterCode = user.getLettercode();
				ToastUtils.showToast(activity.activityContext, result.getMessage(), true);
				// The button is disabled before the countdown starts, and this callback never
				// re-enables it.
				activity.getCodeBtn.setClickable(false);
				activity.getCodeBtn.setBackgroundResource(R.drawable.lv_login_auth_p);
				activity.getCodeBtn.setTextColor(activity.getResources().getColor(R.color.grayTextColor));
				new AuthCodeCountdownTask(activity).execute(new Void[0]);
			} else {
				ToastUtils.showToast(activity.activityContext, result.getMessage(), false);
			}
		} else {
			ToastHelper.showFifthPreset(activity.activityContext);
		}
	}
}
