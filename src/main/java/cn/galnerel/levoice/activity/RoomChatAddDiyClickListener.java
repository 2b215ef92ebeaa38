/*
 * Click handler that reports a "ROOM_ADD_DIY" analytics event and starts an event timer under the
 * same name. It then opens VoiceLibraryActivity for a result, with ComFrom set to
 * "RoomChatActivity".
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class RoomChatAddDiyClickListener implements View.OnClickListener {
	RoomChatAddDiyClickListener(RoomChatActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View arg0) {
        MobclickAgent.onEvent(activity.activityContext, "ROOM_ADD_DIY");
        UmengEventTimer.startEvent(activity.activityContext, "ROOM_ADD_DIY");
        // 自己添加自定义语音
        Intent intent = new Intent(activity.activityContext, VoiceLibraryActivity.class);
        intent.putExtra("ComFrom", "RoomChatActivity");
        // RoomChatImagePickClickListener also uses request code 1, so the code alone cannot tell
        // the two results apart.
        activity.startActivityForResult(intent, 1);
    }

	private final RoomChatActivity activity;
}
