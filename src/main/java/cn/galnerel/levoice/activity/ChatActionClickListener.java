/*
 * Click listener that asks the chat activity to show its shield dialog.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

/**
 * <p>
 * Desc: Shows the shield dialog
 * <p>
 */
class ChatActionClickListener implements android.view.View.OnClickListener {

    final ChatActivity chatActivity;

    ChatActionClickListener(ChatActivity chatActivity) {
        super();
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        chatActivity.showShieldDialog();
    }

}
