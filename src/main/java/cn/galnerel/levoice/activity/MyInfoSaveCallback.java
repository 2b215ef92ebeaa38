/*
 * Handles the server reply to saving the user's profile. On a JSON reply whose status is "1", it
 * copies the current form values from MyInfoActivity's widgets and its sex field into appSettings,
 * then opens IndexActivity and finishes. Any other status shows the server's message as a failure
 * toast. Failures are handled entirely by LoadingCallback.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.audio.JsonUtils;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class MyInfoSaveCallback extends LoadingCallback {
    final MyInfoActivity activity;

    MyInfoSaveCallback(MyInfoActivity activity, String requestUrl, Context mInterface, boolean showDialog) {
        super(requestUrl, mInterface, showDialog);
        this.activity = activity;
    }

    public void onFailure(HttpException requestError, String msg) {
        super.onFailure(requestError, msg);
    }

    public void onSuccess(ResponseInfo<String> response) {
        // LoadingCallback's own success handling runs before the reply is inspected.
        super.onSuccess(response);
        String str = response.result;
        Logger.info("MyInfoActivity", str);
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                String status = JsonUtils.optString(jsonObject, "status");
                String message = JsonUtils.optString(jsonObject, "message");
                // Values are read from the widgets when the reply arrives, not when the request
                // was sent, so edits made while the request is pending are what gets stored.
                if ("1".equals(status)) {
                    ToastUtils.showToast(this.activity.activityContext, message, true);
                    this.activity.appSettings.setUserName(this.activity.nickEdit.getText().toString());
                    this.activity.appSettings.setUserBirthday(this.activity.birthdayTv.getText().toString());
                    this.activity.appSettings.setUserAddress(this.activity.addressEdit.getText().toString());
                    this.activity.appSettings.setUserEmail(this.activity.emailEdit.getText().toString());
                    this.activity.appSettings.setUserSex(this.activity.sex);
                    this.activity.appSettings.setUserTag(this.activity.signatureEdit.getText().toString());
                    // IndexActivity is started with a ComFrom extra naming this screen, and
                    // finish() then closes MyInfoActivity, so back does not return to the form.
                    Bundle bundle = new Bundle();
                    bundle.putString("ComFrom", "MyInfoActivity");
                    this.activity.startPage(bundle, IndexActivity.class);
                    this.activity.finish();
                } else {
                    ToastUtils.showToast(this.activity.activityContext, message, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastHelper.showFifthPreset(this.activity.activityContext);
        }
    }
}
