/*
 * Handles the HTTP result of a voice upload and then sends the voice message. The recording
 * listeners in this package first put the recording in chatActivity.audioBean and call
 * uploadVoice. On success, this callback parses the JSON with AudioBeanTypeToken and stores the
 * server file reference in extraText. It then calls sendVoice with that reference and the recorded
 * duration. An empty body, a parse failure, or a status other than "1" ends in a toast and no
 * message is sent.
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

import java.lang.reflect.Type;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * <p>
 * Desc: Upload Audio
 * <p>
 */
class AudioUploadCallback extends LoadingCallback {

    final ChatActivity chatActivity;

    AudioUploadCallback(ChatActivity chatActivity, String requestUrl, Context context,
                        boolean showLoadingDialog) {
        super(requestUrl, context, showLoadingDialog);
        this.chatActivity = chatActivity;
    }

    /**
     * Only delegates to LoadingCallback; no chat state is changed on failure.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponse) {
        // The superclass runs first, before the body is examined.
        super.onSuccess(stringResponse);
        String json = stringResponse.result;
        Logger.info("ChatActivity", "====>>" + json);
        // An empty or null body skips parsing and shows the fifth preset toast.
        if (!TextUtils.isEmpty(json)) {
            Type objectType = null;
            BaseDataBean<PHPAudioBean> imageData = null;
            try {
                objectType = new AudioBeanTypeToken(this).getType();
                Gson gson = new Gson();
                imageData = gson.fromJson(json, objectType);
            } catch (JsonSyntaxException e2) {
                e2.printStackTrace();
                ToastHelper.showFifthPreset(chatActivity.activityContext);
            }
            if (imageData != null) {
                // Only status "1" counts as success; any other status shows the "发送失败" (send
                // failed) toast.
                if ("1".equals(imageData.getStatus())) {
                    // The duration comes from the audioBean stored when recording stopped, so this
                    // callback relies on that field still being set.
                    chatActivity.extraText = imageData.getInfo().getClientfile();
                    chatActivity.sendVoice(
                            chatActivity.extraText,
                            chatActivity.audioBean.getRecordDuration(),
                            "-1"
                    );
                } else {
                    ToastUtils.showToast(chatActivity.activityContext, "发送失败", false);
                }
            } else {
                ToastHelper.showFifthPreset(chatActivity.activityContext);
            }
        } else {
            ToastHelper.showFifthPreset(chatActivity.activityContext);
        }
    }

}
