package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;

/**
 * OnClickListener for the mute switch cell: toggles the mute setting,
 * the application volume and the app tip state.
 */
class SoundSwitchClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SoundSwitchClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    /**
     * The mute state is inverted here. When unmuting, the value restored comes from the current
     * music stream volume, since stream 3 is STREAM_MUSIC. When muting, the value is set to 0.
     */
    @Override
    public void onClick(View v) {
        if (this.activity.appSettings.isSlientMode()) {
            this.activity.setViewBackground(this.activity.muteIcon, R.drawable.lv_switch_off);
            // restore the volume from the music stream
            ((HHApplication) this.activity.getApplicationContext()).setSoundVolume(this.activity.audioManager.getStreamVolume(3));
            this.activity.appSettings.setSlientMode(false);
            ((HHApplication) this.activity.getApplicationContext()).setShowTips(false);
            return;
        }
        this.activity.setViewBackground(this.activity.muteIcon, R.drawable.lv_switch_on);
        ((HHApplication) this.activity.getApplicationContext()).setSoundVolume(0.0f);
        this.activity.appSettings.setSlientMode(true);
        ((HHApplication) this.activity.getApplicationContext()).setShowTips(true);
    }
}
