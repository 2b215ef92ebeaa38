/*
 * Closes the fans screen by finishing FansActivity when the back view is clicked.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class FansBackListener implements View.OnClickListener {
    final FansActivity activity;

    FansBackListener(FansActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
