// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk), a sign-in and share service that is
// not rebuilt; WXAPIFactory makes the one implementation.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
