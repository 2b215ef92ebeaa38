// Stand-in for the Sina Weibo share SDK's WeiboShareSDK (com.sina.weibo.sdk), a share service that
// is not rebuilt: makes the share api. There is no Weibo app to hand over to; a share request is
// taken at once (sendRequest answers true).
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public final class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
                return request != null && request.multiMessage != null;
            }
        };
    }
}
