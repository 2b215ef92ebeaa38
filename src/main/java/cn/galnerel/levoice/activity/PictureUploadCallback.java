/*
 * Handles the HTTP result of a picture upload from the chat. It parses the JSON with
 * ImageListTypeToken. On status "1" it replaces chatActivity.selectedImages with the server's
 * picture list and clears AudioCacheManager. It then hands UploadImagesTask to the application
 * executor, which sends one chat message per picture.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.ImageInfoBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.audio.AudioCacheManager;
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
 * Desc: Upload Pictures
 * <p>
 */
class PictureUploadCallback extends LoadingCallback {

    final ChatActivity chatActivity;

    PictureUploadCallback(ChatActivity chatActivity, String requestUrl, Context context,
                          boolean showLoadingDialog) {
        super(requestUrl, context, showLoadingDialog);
        this.chatActivity = chatActivity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Only delegates to LoadingCallback; no toast or state change is added here.
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponse) {
        super.onSuccess(stringResponse);
        String json = stringResponse.result;
        Logger.info("ChatActivity", json);
        // An empty body shows the fifth preset toast without parsing.
        if (!TextUtils.isEmpty(json)) {
            Type objectType = null;
            BaseDataBean<BaseDataListBean<ImageInfoBean>> imageData = null;
            try {
                objectType = new ImageListTypeToken(this).getType();
                Gson gson = new Gson();
                imageData = gson.fromJson(json, objectType);
            } catch (JsonSyntaxException e2) {
                e2.printStackTrace();
            }
            // Set image message
            if (imageData != null && "1".equals(imageData.getStatus())) {
                // The server list replaces the local selection, and UploadImagesTask reads from
                // this field.
                chatActivity.selectedImages = imageData.getInfo().getPicture();
                AudioCacheManager.clearCache();
                ((HHApplication) chatActivity.getApplicationContext()).getExecutor()
                        .execute(new UploadImagesTask(this));
            } else {
                ToastUtils.showToast(chatActivity.activityContext, "发送失败", false);
            }
        } else {
            ToastHelper.showFifthPreset(chatActivity.activityContext);
        }
    }

}
