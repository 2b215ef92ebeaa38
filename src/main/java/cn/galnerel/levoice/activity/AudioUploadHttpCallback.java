/*
 * Handles the HTTP response to a voice file upload for the room chat screen. A non-empty body is
 * parsed with Gson into BaseDataBean<PHPAudioBean>. On status "1", the returned client file value
 * is stored in pendingId and sent as a voice message with the recorded duration. A parse error,
 * any other status or an empty body shows a toast instead.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.PHPAudioBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class AudioUploadHttpCallback extends LoadingCallback {
    final RoomChatActivity activity;

    AudioUploadHttpCallback(RoomChatActivity activity, String url, Context context, boolean showLoading) {
        super(url, context, showLoading);
        this.activity = activity;
    }

    public void onFailure(HttpException error, String message)
    {
        super.onFailure(error, message);
    }

    public void onSuccess(ResponseInfo<String> response)
    {
        super.onSuccess(response);
        String result = response.result;
        Logger.info("RoomChatActivity", "====>>" + result);
        if (!(TextUtils.isEmpty(result))) {
            BaseDataBean bean = null;
            try
            {
                // The TypeToken subclass keeps the generic type, so getInfo() yields a
                // PHPAudioBean for the cast below.
                bean = (BaseDataBean)new Gson().fromJson(result, new AudioUploadTypeToken(this).getType());
            }
            catch (JsonSyntaxException e) {
                e.printStackTrace();
                // bean stays null after a parse error, so the "send failed" toast further down is
                // shown as well.
                ToastHelper.showFifthPreset(activity.activityContext);
            }
            if (bean != null && "1".equals(bean.getStatus())) {
                activity.pendingId = ((PHPAudioBean)bean.getInfo()).getClientfile();
                activity.sendVoiceMessage(activity.pendingId, activity.audioBean.getRecordDuration(), "-1");
            } else {
                ToastUtils.showToast(activity.activityContext, "发送失败", false);
            }
        } else {
            ToastHelper.showFifthPreset(activity.activityContext);
        }
    }
}
