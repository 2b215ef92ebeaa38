/*
 * Weibo share button: records "2" through setAvatarUrl on the HHApplication instance, logs
 * SHARE_WEIBO with MobclickAgent and UmengEventTimer, then calls shareToWeibo. Unlike the Weixin
 * buttons, it does not call closeShare.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class ShareWeiboClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareWeiboClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        ((HHApplication) this.activity.activityContext.getApplicationContext()).setAvatarUrl("2");
        MobclickAgent.onEvent(this.activity.activityContext, "SHARE_WEIBO");
        UmengEventTimer.startEvent(this.activity.activityContext, "SHARE_WEIBO");
        this.activity.shareToWeibo();
    }
}
