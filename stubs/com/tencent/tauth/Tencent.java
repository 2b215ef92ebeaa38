// Stand-in for the QQ SDK's Tencent (com.tencent.tauth), a sign-in service that is not rebuilt:
// login completes at once (on the main looper) with the local user's stable token "qq-local-user"
// ({"ret":0,"openid":..,"access_token":..,"expires_in":..}), so the app's own login goes on.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private boolean sessionValid;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject values = new JSONObject();
        try {
            values.put("ret", 0);
            values.put("openid", "qq-local-user");
            values.put("access_token", "qq-local-user");
            values.put("expires_in", String.valueOf(90L * 24 * 3600));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sessionValid = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
        return 0;
    }

    public void logout(Context context) {
        sessionValid = false;
    }
}
