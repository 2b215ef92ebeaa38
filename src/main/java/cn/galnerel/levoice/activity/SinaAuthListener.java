/*
 * Completes Weibo login from the auth result bundle: it parses the token into the activity and,
 * only when the session is valid, saves it, stores it as the account with password "sina" and logs
 * in with type 1 if online. An invalid session, a cancel or an exception does nothing.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;

import cn.galnerel.levoice.audio.ImageIntents;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

class SinaAuthListener implements WeiboAuthListener {
	final LoginActivity activity;

	SinaAuthListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Bundle values) {
		activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
		if (activity.accessToken.isSessionValid()) {
			activity.appSettings.saveOauthToken(activity.accessToken);
			String sina_access_token = activity.accessToken.getToken();
			Logger.error("LoginActivity", "sinaToken received");
			activity.account = sina_access_token;
			activity.password = "sina";
			if (ImageIntents.isNetworkConnected(activity.activityContext)) {
				// The token is passed directly and equals the activity.account set above.
				activity.login(1, sina_access_token, activity.password);
			} else {
				ToastHelper.showThirdPreset(activity.activityContext);
			}
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {

	}

}
