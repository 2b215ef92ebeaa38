/*
 * Handles the server reply to a room-exit request made for VoiceSettingDialog, after
 * LoadingCallback's own success and failure handling.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.text.TextUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import cn.galnerel.levoice.audio.UmengEventTimer;
import cn.galnerel.levoice.http.LoadingCallback;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class RoomExitCallback extends LoadingCallback {
    final VoiceSettingDialog dialog;

    /**
     * text, context and flag go unchanged to LoadingCallback; the dialog supplies the context used
     * for toasts and analytics.
     */
    RoomExitCallback(VoiceSettingDialog dialog, String text, Context context, boolean flag) {
        super(text, context, flag);
        this.dialog = dialog;
    }

    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    /**
     * The body must be a JSON object with string fields status and message. A status of "1" logs a
     * ROOM_EXIT event through MobclickAgent, starts the ROOM_EXIT timer in UmengEventTimer, runs
     * the static VoiceSettingDialog.globalListener if it is set, and shows message with the flag
     * true. Any other status shows message with false.
     */
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        String result = response.result;
        Logger.info("VoiceSettingDlg", result);
        if(!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                String status = json.getString("status");
                String message = json.getString("message");
                if("1".equals(status)) {
                    MobclickAgent.onEvent(this.dialog.context, "ROOM_EXIT");
                    UmengEventTimer.startEvent(this.dialog.context, "ROOM_EXIT");
                    if(VoiceSettingDialog.globalListener != null) {
                        VoiceSettingDialog.globalListener.execute();
                    }

                    ToastUtils.showToast(this.dialog.context, message, true);
                } else {
                    ToastUtils.showToast(this.dialog.context, message, false);
                }
            } catch (JSONException e) {
                // A missing field or malformed JSON only logs the error, and no toast appears.
                Logger.error("VoiceSettingDlg", "退出房间json解析错误" + e.toString());
            }
        } else {
            // An empty or null body gets the fifth preset toast instead.
            ToastHelper.showFifthPreset(this.dialog.context);
        }

    }
}
