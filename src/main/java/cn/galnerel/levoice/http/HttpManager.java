/*
 * Wraps one xUtils HttpUtils client with 10-second connect and socket timeouts, shared through a
 * lazily created instance. post sends the body parameters collected by RequestParamsBuilder, get
 * sends none, and both report to a LoadingCallback.
 */
package cn.galnerel.levoice.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpManager {

    private static HttpManager instance = null;
    private HttpUtils client = null;

    /**
     * The constructor is public, so callers can also create separate instances, each with its own
     * client.
     */
    public HttpManager() {
        client = new HttpUtils();
        // 10 second timeouts
        client.configTimeout(10 * 1000);
        client.configSoTimeout(10 * 1000);
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public void post(String url, RequestParamsBuilder requestParamsBuilder, LoadingCallback callback) {
        // The builder must be non-null; its params already carry the common signature fields.
        client.send(HttpRequest.HttpMethod.POST, url, requestParamsBuilder.getParams(), callback);
    }

    public void get(String url, LoadingCallback callback) {
        client.send(HttpRequest.HttpMethod.GET, url, callback);
    }
}
