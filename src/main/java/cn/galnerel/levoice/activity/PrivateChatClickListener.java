/*
 * Opens a chat with the shown user unless that user is the logged-in one, in which case a toast
 * refuses it.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.view.View;

import cn.galnerel.levoice.view.ToastUtils;

class PrivateChatClickListener implements View.OnClickListener {
	final OtherCenterActivity activity;

	PrivateChatClickListener(final OtherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View y) {
		if (activity.appSettings.getUserId().equals(activity.userInfo.getHhpid()))
			ToastUtils.showToast(activity.activityContext, "自己不能与自己私聊", false);
		else {
			Bundle msgBundle = new Bundle();
			// ChatActivity receives the user bean under the bundle key "userbean".
			msgBundle.putSerializable("userbean", activity.userInfo);
			activity.startPage(msgBundle, ChatActivity.class);
		}
	}
}
