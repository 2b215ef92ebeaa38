/*
 * Opens the delete-all confirmation dialog and logs a delete analytics event. It does this only
 * when the shared diyList has items; a tap on an empty list does nothing.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class DeleteClickListener implements View.OnClickListener {

	final DIYActivity activity;

	DeleteClickListener(DIYActivity diyActivity) {
		activity = diyActivity;
	}

	@Override
	public void onClick(View v) {
		if (!HHApplication.diyList.isEmpty()) {
			activity.showDeleteAllDialog();
			MobclickAgent.onEvent(activity.activityContext, "DIY_DELETE");
			UmengEventTimer.startEvent(activity.activityContext, "DIY_DELETE");
		}
	}
}
