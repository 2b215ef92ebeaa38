/*
 * Click handler for the password row: each tap asks the owning SettingActivity to open
 * ModifyPwdActivity through startPage, with no extras bundle.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

/**
 * OnClickListener for the setting screen password row.
 */
class ModifyPwdClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ModifyPwdClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startPage(null, ModifyPwdActivity.class);
    }
}
