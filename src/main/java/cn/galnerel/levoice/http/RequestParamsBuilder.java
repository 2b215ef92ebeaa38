/*
 * Builds xUtils RequestParams for POST bodies. Each one starts with the signature, request time,
 * device key, channel, version code and platform fields read from HHApplication. Callers then
 * chain extra text or file parts, and HttpManager.post reads the result through getParams.
 */
package cn.galnerel.levoice.http;

import cn.galnerel.levoice.HHApplication;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;

import org.apache.http.message.BasicNameValuePair;

public class RequestParamsBuilder {

    private RequestParams params;

    public RequestParamsBuilder() {
        params = new RequestParams();
        // These values are read when the builder is constructed, so its signature and time stay
        // those of that moment.
        params.addBodyParameter(new BasicNameValuePair("fctKey", HHApplication.buildSignature()));
        params.addBodyParameter(new BasicNameValuePair("t", HHApplication.requestTime));
        params.addBodyParameter(new BasicNameValuePair("mid", HHApplication.deviceKey));
        params.addBodyParameter(new BasicNameValuePair("version", HHApplication.channelId));
        params.addBodyParameter(new BasicNameValuePair("vc", HHApplication.versionCode + ""));
        params.addBodyParameter(new BasicNameValuePair("plattype", "1"));
    }

    public RequestParamsBuilder addParam(String key, String value) {
        params.addBodyParameter(new BasicNameValuePair(key, value));
        return this;
    }

    public RequestParamsBuilder addFile(String key, String file) {
        // The path is wrapped as a File without checking that it exists.
        params.addBodyParameter(key, new File(file));
        return this;
    }

    /**
     * The same live object is returned, so later addParam calls still change it.
     */
    public RequestParams getParams() {
        return params;
    }
}
