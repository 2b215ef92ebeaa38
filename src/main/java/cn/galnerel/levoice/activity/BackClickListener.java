/*
 * Handles the back button of the chat title bar. It stops any audio that is playing, clears the
 * shared AppSettings.text, and closes the chat.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.config.AppSettings;

/**
 * <p>
 * Desc: Click back of titleLayout
 * <p>
 */
class BackClickListener implements android.view.View.OnClickListener {

    final ChatActivity chatActivity;

    BackClickListener(ChatActivity chatActivity) {
        super();
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        // Cancel Selection Model
        if (chatActivity.shareHelper.isPlaying()) {
            chatActivity.shareHelper.stop();
        }
        // This is a static shared field, so clearing it here also resets the value for any other
        // screen that reads it.
        AppSettings.text = "";
        chatActivity.finish();
    }
}
