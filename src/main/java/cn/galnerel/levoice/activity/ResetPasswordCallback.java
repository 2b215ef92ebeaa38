/*
 * Handles the password-reset response. On status "1" it shows the server message and, one second
 * later, logs in through the activity with the saved phone and the new password. Other statuses
 * show the server message as a failure toast, and an empty or unparsable body shows a preset
 * toast. The password is kept from construction so the delayed login uses the value that was
 * submitted.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class ResetPasswordCallback extends LoadingCallback {

    final FindPasswordActivity activity;

    ResetPasswordCallback(FindPasswordActivity activity, String url, Context context, boolean isShowProgress, String password) {
        super(url, context, isShowProgress);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Only the base callback's failure handling runs here.
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        super.onSuccess(responseInfo);
        String json = responseInfo.result;
        Logger.info("FindPasswordActivity", json);
        BaseDataBean<String> result = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                result = gson.fromJson(json,
                        new ResetResultTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // result is null after a JsonSyntaxException or when Gson returns null.
            if (result == null) {
                //解析失败
                ToastHelper.showFifthPreset(activity.activityContext);
            } else {
                if ("1".equals(result.getStatus())) {
                    //业务处理成功
                    ToastUtils.showToast(activity.activityContext, result.getMessage(), true);
                    // The Handler is bound to the thread running onSuccess. The 1000 ms delay
                    // leaves the success toast on screen for a second before the login starts.
                    Handler handler = new Handler();
                    handler.postDelayed(new ResetPasswordRunnable(this, password), 1000);
                } else {
                    //业务处理失败
                    ToastUtils.showToast(activity.activityContext, result.getMessage(), false);
                }
            }
        } else {
            ToastHelper.showFifthPreset(activity.activityContext);
        }
    }

    /**
     * The new password, passed on to ResetPasswordRunnable.
     */
    private final String password;
}
