/*
 * Click handler in ChatActivity that starts image capture only when an SD card is available, and
 * shows a preset toast otherwise.
 */
package cn.galnerel.levoice.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.SdCardUtil;
import com.velnovik.android.util.ToastHelper;

class ChatLoginCheckListener implements OnClickListener {
	final ChatActivity activity;
	ChatLoginCheckListener(ChatActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (!SdCardUtil.isSdCardAvailable()) {
			ToastHelper.showFourthPreset(activity.activityContext);
		} else {
			// A null receiver gets an error toast and the activity is asked to finish.
			if(activity.receiverId == null) {
				ToastUtils.showToast(activity.activityContext, "接收人不能为空！", false);
				activity.finish();
			}
			ImageIntents.captureImageChecked(activity);
		}
	}
}
