/*
 * Register button set by showLoginPrompt: it dismisses the prompt, frees the sound pool through
 * releaseSound, then opens RegisterActivity from the dialog's context.
 */
package cn.galnerel.levoice.view;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.activity.RegisterActivity;

class RegisterClickListener implements View.OnClickListener {
    final LoginPromptDialog dialog;

    RegisterClickListener(LoginPromptDialog loginPromptDialog) {
        this.dialog = loginPromptDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.dialog.releaseSound();
        this.dialog.context.startActivity(new Intent(this.dialog.context, RegisterActivity.class));
    }
}
