// Stand-in for the Sina Weibo share SDK's SendMultiMessageToWeiboRequest (com.sina.weibo.sdk), a
// share service that is not rebuilt: the share request.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {

    public String transaction;
    public WeiboMultiMessage multiMessage;
}
