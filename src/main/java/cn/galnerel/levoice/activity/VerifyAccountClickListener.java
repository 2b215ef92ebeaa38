/*
 * Requests an auth code for the entered phone with the chosen countryCode, and keeps the phone on
 * the activity for later use.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class VerifyAccountClickListener implements View.OnClickListener {

    final FindPasswordActivity activity;

    VerifyAccountClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestAuthCode(activity.phoneEt.getText().toString(), activity.countryCode);
        // phone is set only after the request call. FindPasswordHandler and ResetPasswordRunnable
        // read it later.
        activity.phone = activity.phoneEt.getText().toString();
    }
}
