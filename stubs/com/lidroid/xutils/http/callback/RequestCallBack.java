// Stand-in for xUtils' RequestCallBack (com.lidroid.xutils), which is not served here. HttpUtils
// calls onStart, then onSuccess or onFailure, all on the main looper.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public RequestCallBack() {
    }

    // The progress rate and the user tag of these constructors are not used: this client reports
    // no progress and nothing reads a tag back.
    public RequestCallBack(int rate) {
    }

    public RequestCallBack(Object userTag) {
    }

    public RequestCallBack(int rate, Object userTag) {
    }

    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
