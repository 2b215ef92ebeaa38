// Stand-in for the Sina Weibo share SDK's WeiboMultiMessage (com.sina.weibo.sdk), a share service
// that is not rebuilt: what a share posts.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
}
