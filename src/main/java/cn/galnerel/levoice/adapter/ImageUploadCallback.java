/*
 * Takes the upload server's JSON reply for one image message, copies the returned URLs and paths
 * into that message and queues it for sending through the adapter. Parsing uses ImageBeanTypeToken
 * to get the generic type. Malformed JSON or any status other than "1" ends in a failure toast,
 * and an empty body ends in a preset toast.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.ChatStrToJsonBean;
import cn.galnerel.levoice.bean.ImageInfoBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class ImageUploadCallback extends LoadingCallback {
    final CommonRoomChatAdapter adapter;
    private final ChatMessage message;

    ImageUploadCallback(CommonRoomChatAdapter adapter, String tag, Context context, boolean needProgress, ChatMessage message) {
        super(tag, context, needProgress);
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        String result = response.result;
        Logger.info(adapter.TAG, result);
        BaseDataBean<BaseDataListBean<ImageInfoBean>> imageInfo = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                // A JsonSyntaxException is printed and leaves imageInfo null, which the status
                // check below turns into the failure toast.
                imageInfo = new Gson().fromJson(result, new ImageBeanTypeToken(
                        ImageUploadCallback.this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            String status = imageInfo != null ? imageInfo.getStatus() : null;
            if ("1".equals(status)) {
                // Only the first picture entry is used, so a success reply must carry at least
                // one, or get(0) throws. The whole list also replaces the adapter's imageInfos.
                adapter.imageInfos = imageInfo.getInfo().getPicture();
                message.setLagerUrl(adapter.imageInfos.get(0).getLargeUrl());
                message.setCutImgUrl(adapter.imageInfos.get(0).getImageUrl());
                message.setLocalPath(adapter.imageInfos.get(0).getPath());
                message.setMsgContent(adapter.imageInfos.get(0).getLocalcutpath());

                // The affiliate string is the JSON form of the large URL, sender name and cut URL,
                // which SendMessageTask later puts into the packet's device id.
                ChatStrToJsonBean chatStrToJsonBean = new ChatStrToJsonBean();
                chatStrToJsonBean.setLagerUrl(adapter.imageInfos.get(0).getLargeUrl());
                chatStrToJsonBean.setNickName(adapter.settings.getUserName());
                chatStrToJsonBean.setCutImgUrl(adapter.imageInfos.get(0).getImageUrl());
                String addition = new Gson().toJson(chatStrToJsonBean);
                message.setAffiliate(addition);
                AudioCacheManager.clearCache();
                // sendMessage runs SendMessageTask on the executor, which reads the file named by
                // the updated message content.
                adapter.sendMessage(message);
            } else {
                ToastUtils.showToast(adapter.context, "发送失败", false);
            }
        } else {
            ToastHelper.showFifthPreset(adapter.context);
        }
    }
}
