// Stand-in for xUtils' HttpRequest (com.lidroid.xutils), which is not served here: only its
// HttpMethod, the methods the app sends.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
