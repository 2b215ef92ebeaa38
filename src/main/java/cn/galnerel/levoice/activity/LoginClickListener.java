/*
 * Leaves password recovery for LoginActivity and finishes this screen, so pressing back does not
 * return to it.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final FindPasswordActivity activity;

    LoginClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.activityContext, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
