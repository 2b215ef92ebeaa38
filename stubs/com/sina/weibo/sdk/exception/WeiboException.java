// Stand-in for the Sina Weibo SDK's WeiboException (com.sina.weibo.sdk), a sign-in service that is
// not rebuilt.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
