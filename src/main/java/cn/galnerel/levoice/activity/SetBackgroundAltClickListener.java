/*
 * Opens the picture dialog titled "设置语音背景" and logs the DIY_SETBACKGROUND analytics event and
 * timer. It behaves the same as SetBackgroundClickListener.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class SetBackgroundAltClickListener implements View.OnClickListener {

	final DIYActivity activity;

	SetBackgroundAltClickListener(DIYActivity diyActivity) {
		activity = diyActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showChoosePictureDialog("设置语音背景");
		MobclickAgent.onEvent(activity.activityContext, "DIY_SETBACKGROUND");
		UmengEventTimer.startEvent(activity.activityContext, "DIY_SETBACKGROUND");
	}
}
