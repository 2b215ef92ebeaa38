/*
 * onCreate connects the ad WebView to SplashWebViewClient and a touch listener, creates a
 * SplashWaitTimer of AD_WAIT_MS, posts SplashStartRunnable and requests the start ad through
 * HttpManager. enterApp is the one way out, reached from onAdLoadFailed and from the timer.
 */
package cn.galnerel.levoice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.http.HttpManager;

/**
 * 启动页：请求并显示广告页面，显示adDuration毫秒后进入应用；第一次运行进入引导页，否则进入首页。
 */
public class SplashActivity extends Activity {

	/** 广告页面最长等待时间（毫秒） */
	private static final long AD_WAIT_MS = 10000;

	WebView adWebView;// 广告页面
	SpUtil adRecord;// 上次显示的广告id、是否看过引导页
	int adDuration = 3000;// 广告显示时间（毫秒）
	SplashWaitTimer sessionHelper;// 广告页面迟迟未加载完成时进入应用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lv_splash_layout);

		adRecord = SpUtil.getInstance(this);
		adWebView = (WebView) findViewById(R.id.lv_splash_adWv);
		adWebView.setWebViewClient(new SplashWebViewClient(this));
		adWebView.setOnTouchListener(new SplashTouchBlockListener(this));
		sessionHelper = new SplashWaitTimer(this, AD_WAIT_MS);
		adWebView.post(new SplashStartRunnable(this));

		HttpManager.getInstance().get("http://server.example/index.php?m=app&c=public_port&a=start_ad",
				new SplashRequestCallback(this, "SplashActivity", this, false));
	}

	/**
	 * 没有广告：直接进入应用
	 */
	void onAdLoadFailed() {
		enterApp();
	}

	/**
	 * 第一次运行进入引导页，否则进入首页
	 */
	void enterApp() {
		// enterApp can be reached from more than one path, and once the activity is finishing any
		// later call starts nothing.
		if (isFinishing()) {
			return;
		}
		sessionHelper.cancel();
		// isHelp true means the guide has already been seen, so the index page opens; otherwise
		// the guide opens.
		Intent intent = new Intent(this, adRecord.isHelp() ? IndexActivity.class : GuideActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the timer from calling enterApp after destroy, and destroy frees the
		// WebView.
		sessionHelper.cancel();
		adWebView.destroy();
		super.onDestroy();
	}
}
