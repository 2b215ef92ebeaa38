/*
 * Each time the ad page reports finished, this posts SplashPageDoneRunnable with a delay of
 * activity.adDuration ms, a value SplashRequestCallback may have taken from the server.
 */
package cn.galnerel.levoice.activity;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SplashWebViewClient extends WebViewClient {
    final SplashActivity activity;

    SplashWebViewClient(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        new Handler().postDelayed(new SplashPageDoneRunnable(this), this.activity.adDuration);
    }
}
