// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk), a sign-in and share service
// that is not rebuilt. WeChat counts as installed; a sign-in request (SendAuth.Req) completes at
// once: its answer reaches the app as the local broadcast "weixinLogin" with the extras
// "weixinToken" = "weixin-local-user" and "weixinOpenID" = "weixin-local-openid" (what the app's
// own WeChat entry would send after trading the code for a token), so the app's own login goes on.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * appId and checkSignature are ignored here, and registerApp answers true for any id, unlike
     * the WeChat SDK, which registers the id with the installed WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof SendAuth.Req) {
                    Intent answer = new Intent("weixinLogin");
                    answer.putExtra("weixinToken", "weixin-local-user");
                    answer.putExtra("weixinOpenID", "weixin-local-openid");
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(answer);
                }
                return true;
            }
        };
    }
}
