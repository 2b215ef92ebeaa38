// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk), a sign-in and share service that is
// not rebuilt: what IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
