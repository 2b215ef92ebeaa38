package cn.galnerel.levoice.activity;

import org.json.JSONObject;

import cn.galnerel.levoice.audio.JsonUtils;
import cn.galnerel.levoice.util.NetworkUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

/**
 * QQ variant that turns the access token into a login request.
 */
class QqLoginListener extends QqAuthListener {

	QqLoginListener(LoginActivity activity) {
		super(activity);
	}

	@Override
	protected void onAuthData(JSONObject values) {
		String qq_access_token = JsonUtils.getString(values, "access_token");
		Logger.error("LoginActivity", "QQToken received");
		activity.token = qq_access_token;
		// The secret is the fixed "qq" and the login type is 2. Without a network, a preset toast
		// is shown and no request is made.
		activity.secret = "qq";
		if (NetworkUtils.isNetworkAvailable(activity.activityContext)) {
			activity.doLogin(2, activity.token, activity.secret);
		} else {
			ToastHelper.showPresetC(activity.activityContext);
		}
	}

}
