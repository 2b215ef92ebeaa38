/*
 * Click handler for the about-us row: each tap asks the owning SettingActivity to open
 * AboutUsActivity through startPage, with no extras bundle.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

/**
 * OnClickListener for the setting screen about-us row.
 */
class AboutUsClickListener implements View.OnClickListener {
    final SettingActivity activity;

    AboutUsClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startPage(null, AboutUsActivity.class);
    }
}
