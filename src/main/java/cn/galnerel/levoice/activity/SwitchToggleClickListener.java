/*
 * The current isPushRoomChat value picks the branch: true stores false and shows lv_switch_off on
 * acceptAllIcon, while false stores true and shows lv_switch_on, so the setting and the drawable
 * always change together.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.R;

/**
 * OnClickListener for the room switch row without analytics: toggles the
 * setting and updates the switch drawable.
 */
class SwitchToggleClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SwitchToggleClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        // Example: two taps starting from true leave the setting true again, with the on drawable.
        if (this.activity.appSettings.isPushRoomChat()) {
            this.activity.appSettings.setIsPushRoomChat(false);
            this.activity.setViewBackground(this.activity.acceptAllIcon, R.drawable.lv_switch_off);
            return;
        }
        this.activity.appSettings.setIsPushRoomChat(true);
        this.activity.setViewBackground(this.activity.acceptAllIcon, R.drawable.lv_switch_on);
    }
}
