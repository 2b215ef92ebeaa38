// Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk), a sign-in service that is not
// rebuilt: the sign-in request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
