/*
 * Completes QQ login: takes access_token from the auth data as the account, sets the password to
 * "qq" and, when online, logs in with type 2; offline it shows the third preset toast.
 */
package cn.galnerel.levoice.activity;

import org.json.JSONObject;

import cn.galnerel.levoice.audio.JsonUtils;
import cn.galnerel.levoice.audio.ImageIntents;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

class QqLoginListener extends QqAuthListener {

	QqLoginListener(LoginActivity activity) {
		super(activity);
	}

	@Override
	protected void onAuthData(JSONObject values) {
		String qq_access_token = JsonUtils.optString(values, "access_token");
		Logger.error("LoginActivity", "QQToken received");
		activity.account = qq_access_token;
		activity.password = "qq";
		if (ImageIntents.isNetworkConnected(activity.activityContext)) {
			activity.login(2, activity.account, activity.password);
		} else {
			ToastHelper.showThirdPreset(activity.activityContext);
		}
	}

}
