/*
 * Closes the popup through the activity's exitWithAnimation when the close view is clicked,
 * without setting a result.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class DIYPopCloseListener implements View.OnClickListener {
    final DIYPopActivity activity;

    DIYPopCloseListener(DIYPopActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitWithAnimation();
    }
}
