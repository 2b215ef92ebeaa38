/*
 * Broadcast receiver for WeChat login: it copies the weixinToken and weixinOpenID extras into the
 * activity's account and password, then starts a type 4 login only for the action "weixinLogin".
 */
package cn.galnerel.levoice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnovik.android.util.Logger;

/**
 * 微信登录接收者
 * 
 */
class WeixinLoginReceiver extends BroadcastReceiver {
	final LoginActivity activity;

	WeixinLoginReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.error("LoginActivity", "微信登陆广播接收成功");
		String action = intent.getAction();
		activity.account = intent.getStringExtra("weixinToken");
		activity.password = intent.getStringExtra("weixinOpenID");
		// The extras are stored before the action check, so any other action still overwrites
		// account and password.
		if ("weixinLogin".equals(action)) {
			activity.login(4, activity.account, activity.password);
		}
	}
}
