/*
 * Login button set by showLoginPrompt: it dismisses the prompt, frees the sound pool through
 * releaseSound, then opens LoginActivity from the dialog's context.
 */
package cn.galnerel.levoice.view;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final LoginPromptDialog dialog;

    LoginClickListener(LoginPromptDialog loginPromptDialog) {
        this.dialog = loginPromptDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.dialog.releaseSound();
        this.dialog.context.startActivity(new Intent(this.dialog.context, LoginActivity.class));
    }
}
