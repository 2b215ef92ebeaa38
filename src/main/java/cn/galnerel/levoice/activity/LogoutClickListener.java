/*
 * One settings button that serves both logout and login. When appSettings reports a logged-in
 * user, it records an analytics event and asks for confirmation through showExitDialog. Otherwise
 * it opens LoginActivity.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class LogoutClickListener implements View.OnClickListener
{

	final SettingActivity activity;
	LogoutClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		if (activity.appSettings.isLogin())
		{
			MobclickAgent.onEvent(activity.activityContext, "SET_OUT_LOGIN");// 设置-登出
			UmengEventTimer.startEvent(activity.activityContext, "SET_OUT_LOGIN");
			activity.showExitDialog();
		} else 
		{
			Intent intent = new Intent(activity.activityContext, LoginActivity.class);
			activity.startActivity(intent);
		}
	}
	
}
