/*
 * Parses the splash ad response and drives SplashActivity from it. A reply with status "1" and a
 * non-empty info.url loads that URL into adWebView, after which SplashWebViewClient waits
 * adDuration ms before entering the app. Any other status, an empty URL, a network failure or any
 * exception while parsing ends in onAdLoadFailed.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import com.velnovik.android.util.Logger;

import cn.galnerel.levoice.audio.JsonUtils;
import cn.galnerel.levoice.http.LoadingCallback;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class SplashRequestCallback extends LoadingCallback {
    final SplashActivity activity;

    SplashRequestCallback(SplashActivity splashActivity, String url, Context context, boolean z) {
        super(url, context, z);
        this.activity = splashActivity;
    }

    @Override
    public void onFailure(HttpException requestError, String msg) {
        this.activity.onAdLoadFailed();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        String responseBody = response.result;
        Logger.info("SplashActivity", responseBody);
        try {
            JSONObject root = new JSONObject(responseBody);
            String status = JsonUtils.optString(root, "status");
            if ("1".equals(status)) {
                JSONObject info = JsonUtils.optJsonObject(root, "info");
                String adId = JsonUtils.optString(info, "ad_id");
                String adUrl = JsonUtils.optString(info, "url");
                // Example: info {"ad_id":"7","url":"...","adDuration":3000} sets adDuration to
                // 3000 ms; a value of 0 keeps the activity's existing duration.
                int adDuration = JsonUtils.optInt(info, "adDuration");
                if (adDuration != 0) {
                    activity.adDuration = adDuration;
                }
                if (TextUtils.isEmpty(adUrl)) {
                    this.activity.onAdLoadFailed();
                } else {
                    // only drop the web cache when the ad has changed
                    if (!activity.adRecord.getAdId().equals(adId)) {
                        // clearCache(true) also deletes the WebView's disk cache, while false
                        // clears only its in-memory cache, so stored files survive when the ad id
                        // matches the last one.
                        activity.adWebView.clearCache(true);
                    } else {
                        activity.adWebView.clearCache(false);
                    }
                    activity.adWebView.loadUrl(adUrl);
                    // Storing the id only after loadUrl means the comparison above sees the
                    // previous ad's id.
                    activity.adRecord.setAdId(adId);
                }
            } else {
                this.activity.onAdLoadFailed();
            }
        } catch (final Exception e) {
            Logger.error("SplashActivity", "数据错误:" + e.getMessage());
            this.activity.onAdLoadFailed();
        }
    }
}
