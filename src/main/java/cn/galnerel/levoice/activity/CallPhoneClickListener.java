/*
 * Handles a click on the phone entry of the about screen. It reads the number from the
 * lv_aboutUs_telNum string resource and hands it to ImageIntents.dialNumber.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

/**
 * <p>
 * Desc: 监听
 * <p>
 */
class CallPhoneClickListener implements android.view.View.OnClickListener {

    final AboutUsActivity aboutUsActivity;

    CallPhoneClickListener(AboutUsActivity aboutUsActivity) {
        super();
        this.aboutUsActivity = aboutUsActivity;
    }

    /**
     * 拨打电话
     */
    @Override
    public void onClick(View arg0) {
        // The number is read from resources on each click rather than cached.
        ImageIntents.dialNumber(aboutUsActivity.activityContext,
                aboutUsActivity.getResources().getString(R.string.lv_aboutUs_telNum));
    }
}
