/*
 * Opens the picture dialog titled "设置语音背景", then logs the DIY_SETBACKGROUND event and starts its
 * timer.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class SetBackgroundClickListener implements View.OnClickListener {

	final DIYActivity activity;

	SetBackgroundClickListener(DIYActivity diyActivity) {
		activity = diyActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showChoosePictureDialog("设置语音背景");
		MobclickAgent.onEvent(activity.activityContext, "DIY_SETBACKGROUND");
		UmengEventTimer.startEvent(activity.activityContext, "DIY_SETBACKGROUND");
	}
}
