// Stand-in for the WeChat SDK's WXWebpageObject (com.tencent.mm.sdk), a share service that is not
// rebuilt: a shared web page, by its address.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
