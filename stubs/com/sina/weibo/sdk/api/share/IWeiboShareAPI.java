// Stand-in for the Sina Weibo share SDK's IWeiboShareAPI (com.sina.weibo.sdk), a share service that
// is not rebuilt; WeiboShareSDK makes the one implementation.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
