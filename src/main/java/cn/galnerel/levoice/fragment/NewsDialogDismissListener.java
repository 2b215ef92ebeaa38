/*
 * Closes the news screen's LoginPromptDialog without acting on its content. The dialog is
 * dismissed first and then releases the sound it holds.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

// 弹窗关闭事件Listener
class NewsDialogDismissListener implements View.OnClickListener {
    final NewsFragment fragment;
    private final LoginPromptDialog dialog;

    NewsDialogDismissListener(final NewsFragment fragment, final LoginPromptDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        dialog.releaseSound();
    }
}
