/*
 * OK handler of the reject dialog in the chat. It sends the reject request, closes the dialog and
 * then releases the dialog's sound.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

/**
 * <p>
 * Desc: OK Listener in Dialog
 * <p>
 */
class ConfirmDialogClickListener implements android.view.View.OnClickListener {

    private final LoginPromptDialog dialog;
    final ChatActivity chatActivity;

    ConfirmDialogClickListener(ChatActivity chatActivity, LoginPromptDialog dialog) {
        super();
        this.chatActivity = chatActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Send a request of refuse
        chatActivity.sendRejectRequest();
        // The request is sent before the dialog is dismissed, and the sound is released only after
        // the dismiss.
        dialog.dismiss();
        dialog.releaseSound();
    }
}
