/*
 * Close button of ShareActivity: each tap only calls closeShare, the same call both Weixin channel
 * listeners make after sharing.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class ShareCloseClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareCloseClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeShare();
    }
}
