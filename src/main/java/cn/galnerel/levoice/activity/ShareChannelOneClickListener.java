/*
 * Share button that records "3" through setAvatarUrl on the HHApplication instance, calls
 * registerWeixin when isWxRegistered is false, then calls shareToWeixin(false) and closeShare.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.HHApplication;

class ShareChannelOneClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareChannelOneClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        ((HHApplication) this.activity.activityContext.getApplicationContext()).setAvatarUrl("3");
        if (!((HHApplication) this.activity.activityContext.getApplicationContext()).isWxRegistered()) {
            this.activity.registerWeixin();
        }
        this.activity.shareToWeixin(false);
        this.activity.closeShare();
    }
}
