/*
 * Click listener that closes the given dialog and does nothing else. Unlike
 * DismissDialogClickListener, it does not release the dialog's sound.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

/**
 * <p>
 * Desc: Dismisses the dialog
 * </p>
 */
class DismissClickListener implements android.view.View.OnClickListener {

    final ChatActivity chatActivity;
    private final LoginPromptDialog dialog;

    DismissClickListener(ChatActivity chatActivity, LoginPromptDialog dialog) {
        super();
        this.chatActivity = chatActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
