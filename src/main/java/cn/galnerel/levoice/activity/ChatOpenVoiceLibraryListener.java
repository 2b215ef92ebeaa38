/*
 * Click handler that opens VoiceLibraryActivity from ChatActivity for a result. It first checks
 * that an SD card is present and that a receiver is set.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.SdCardUtil;
import com.velnovik.android.util.ToastHelper;

class ChatOpenVoiceLibraryListener implements OnClickListener {
	final ChatActivity activity;

	ChatOpenVoiceLibraryListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!SdCardUtil.isSdCardAvailable()) {
			ToastHelper.showFourthPreset(activity.activityContext);
		} else {
			if(activity.receiverId == null) {
				ToastUtils.showToast(activity.activityContext, "接收人不能为空！", false);
				activity.finish();
			} else {
				Intent intentLibrary = new Intent(activity.activityContext, VoiceLibraryActivity.class);
				// The ComFrom extra tells the library which screen opened it. Request code 2 lets
				// ChatActivity tell this result apart from others in onActivityResult.
				intentLibrary.putExtra("ComFrom", "ChatActivity");
				activity.startActivityForResult(intentLibrary, 2);
			}
		}
	}
}
