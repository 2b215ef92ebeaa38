/*
 * Flips the push-room-chat setting in SettingActivity.appSettings on each tap. Turning it off logs
 * SET_ROOM_OFF and turning it on logs SET_ROOM_ON, each through MobclickAgent and UmengEventTimer.
 * The acceptAllIcon drawable is then set to match the new value.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

/**
 * OnClickListener for the room switch cell: toggles the
 * room setting and emits the matching Umeng analytics event.
 */
class RoomSwitchClickListener implements View.OnClickListener {
    final SettingActivity activity;

    RoomSwitchClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        // The stored value picks the branch, so the new value is always its opposite: true becomes
        // false, false becomes true.
        if (this.activity.appSettings.isPushRoomChat()) {
            MobclickAgent.onEvent(this.activity.activityContext, "SET_ROOM_OFF");
            UmengEventTimer.startEvent(this.activity.activityContext, "SET_ROOM_OFF");
            this.activity.appSettings.setIsPushRoomChat(false);
            this.activity.setViewBackground(this.activity.acceptAllIcon, R.drawable.lv_switch_off);
            return;
        }
        MobclickAgent.onEvent(this.activity.activityContext, "SET_ROOM_ON");
        UmengEventTimer.startEvent(this.activity.activityContext, "SET_ROOM_ON");
        this.activity.appSettings.setIsPushRoomChat(true);
        this.activity.setViewBackground(this.activity.acceptAllIcon, R.drawable.lv_switch_on);
    }
}
