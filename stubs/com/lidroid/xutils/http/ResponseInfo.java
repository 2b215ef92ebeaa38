// Stand-in for xUtils' ResponseInfo (com.lidroid.xutils), which is not served here: the answer
// handed to RequestCallBack.onSuccess; callers read only the body, `result`.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
