// Stand-in for the Sina Weibo SDK's SsoHandler (com.sina.weibo.sdk), a sign-in service that is not
// rebuilt: there is no Weibo app to hand over to, so no activity result ever belongs to it.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;

public class SsoHandler {

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
