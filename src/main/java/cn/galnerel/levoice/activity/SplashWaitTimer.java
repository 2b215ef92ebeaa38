/*
 * Uses an interval equal to the total duration, so onTick has no work and only onFinish matters.
 * Because enterApp checks isFinishing, a finish that arrives after the app has been entered does
 * nothing.
 */
package cn.galnerel.levoice.activity;

import android.os.CountDownTimer;

/**
 * 启动页的等待计时：到时还没进入应用（广告页面没有加载完成）就进入应用。
 */
class SplashWaitTimer extends CountDownTimer {
	final SplashActivity activity;

	SplashWaitTimer(SplashActivity activity, long millisInFuture) {
		super(millisInFuture, millisInFuture);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		activity.enterApp();
	}
}
