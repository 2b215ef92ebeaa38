// Stand-in for the Sina Weibo SDK's WeiboAuth (com.sina.weibo.sdk), a sign-in service that is not
// rebuilt: authorize completes at once (on the main looper) with the local user's stable token
// "weibo-local-user", so the app's own login goes on.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class WeiboAuth {

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", "weibo-local-user");
        values.putString("access_token", "weibo-local-user");
        values.putString("expires_in", String.valueOf(30L * 24 * 3600));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }
}
