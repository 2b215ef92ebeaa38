// Stand-in for the Sina Weibo share SDK's TextObject (com.sina.weibo.sdk), a share service that is
// not rebuilt: the text of a post.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
