/*
 * Matches the first channel listener except that it records "4" through setAvatarUrl and passes
 * true to shareToWeixin. registerWeixin, called when isWxRegistered is false, still runs before
 * the share, and closeShare runs last.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.HHApplication;

class ShareChannelTwoClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareChannelTwoClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        ((HHApplication) this.activity.activityContext.getApplicationContext()).setAvatarUrl("4");
        if (!((HHApplication) this.activity.activityContext.getApplicationContext()).isWxRegistered()) {
            this.activity.registerWeixin();
        }
        this.activity.shareToWeixin(true);
        this.activity.closeShare();
    }
}
