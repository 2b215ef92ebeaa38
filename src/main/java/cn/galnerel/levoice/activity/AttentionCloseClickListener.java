/*
 * Closes the AttentionActivity passed to the constructor by calling its finish() whenever the
 * attached view is clicked.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class AttentionCloseClickListener implements View.OnClickListener {
    final AttentionActivity activity;

    AttentionCloseClickListener(AttentionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
