/*
 * Handles the chat's pick-a-photo button. With no SD card it shows the fourth preset toast.
 * Otherwise it opens ImageBucketActivity for a result.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.SdCardUtil;
import com.velnovik.android.util.ToastHelper;

/**
 * <p>
 * Desc: Process of the event to select photo
 * <p>
 */
class ImagePickClickListener implements android.view.View.OnClickListener {

    final ChatActivity chatActivity;

    ImagePickClickListener(ChatActivity chatActivity) {
        super();
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        if (!SdCardUtil.isSdCardAvailable()) {
            ToastHelper.showFourthPreset(chatActivity.activityContext);
        } else {
            // A null receiverId shows the "empty recipient" toast and finishes the chat.
            if (chatActivity.receiverId == null) {
                ToastUtils.showToast(chatActivity.activityContext, "接收人不能为空！", false);
                chatActivity.finish();
            }
            Intent intent = new Intent(chatActivity.activityContext,
                    ImageBucketActivity.class);
            // The "Chat" context extra tells the picker which screen launched it.
            intent.putExtra("context", "Chat");
            // Request code 1 is the key under which the chat receives the picked images.
            chatActivity.startActivityForResult(intent, 1);
        }
    }

}
