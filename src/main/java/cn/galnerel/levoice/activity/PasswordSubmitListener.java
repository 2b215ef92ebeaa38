/*
 * Checks the reset form and, if it passes, calls resetPassword with the auth code, both passwords
 * and the chosen countryCode.
 */
package cn.galnerel.levoice.activity;

import android.text.TextUtils;
import android.view.View;

import com.velnovik.android.util.ToastHelper;

class PasswordSubmitListener implements View.OnClickListener {

    final FindPasswordActivity activity;

    PasswordSubmitListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String password = activity.newPasswordEt.getText().toString();
        String passwordAgain = activity.passwordAgainEt.getText().toString();
        // Only the auth code is trimmed. Passwords are taken as typed, so "abc " and "abc" count
        // as different.
        String authCodeStr = activity.authCodeEt.getText().toString().trim();
        // The checks run in order: missing code, empty password, mismatch. Only the first failing
        // check shows its toast.
        if (TextUtils.isEmpty(authCodeStr)) {
            ToastHelper.show(activity.activityContext, "请输入验证码");
        } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
            ToastHelper.show(activity.activityContext, "密码不能为空");
        } else if (!password.equals(passwordAgain)) {
            ToastHelper.show(activity.activityContext, "两次输入的密码不一致");
        } else {
            activity.resetPassword(authCodeStr, password, passwordAgain, activity.countryCode);
        }
    }
}
