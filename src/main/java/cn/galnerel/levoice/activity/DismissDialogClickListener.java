/*
 * Click listener that closes the given dialog and then releases its sound.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

/**
 * <p>
 * Desc: Dismiss dialog
 * <p>
 */
class DismissDialogClickListener implements android.view.View.OnClickListener {

    final ChatActivity chatActivity;
    private final LoginPromptDialog dialog;

    DismissDialogClickListener(ChatActivity chatActivity, LoginPromptDialog dialog) {
        super();
        this.chatActivity = chatActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.releaseSound();
    }
}
