package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.ShareContentBean;

/**
 * OnClickListener for the setting screen share button.
 * It opens the share editor with static share content.
 */
class ShareSettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ShareSettingClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    /**
     * Before opening the share screen this records where the share starts (this screen) and its
     * type (3, the app itself), and it sends a share bean whose content and description are empty
     * strings.
     */
    @Override
    public void onClick(View v) {
        ((HHApplication) this.activity.activityContext.getApplicationContext()).setAccessToken("SettingActivity");
        ((HHApplication) this.activity.activityContext.getApplicationContext()).setShareType("3");
        ShareContentBean shareContentBean = new ShareContentBean();
        shareContentBean.setContent("");
        shareContentBean.setDescribe("");
        shareContentBean.setVoiceUrl("http://share.example/share");
        Intent intent = new Intent(this.activity.activityContext, ShareActivity.class);
        intent.putExtra("SHARE_CONTENT", shareContentBean);
        this.activity.startActivity(intent);
        // The bottom slide animations must be applied right after startActivity so that they take
        // effect for this transition.
        this.activity.overridePendingTransition(R.anim.lv_in_from_bottom, R.anim.lv_out_from_bottom);
    }
}
