/*
 * On click, calls the activity's sendHhpb with the shown user's hhpid and the activity's current
 * followStatus.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class ContactClickListener implements View.OnClickListener {
	final OtherCenterActivity activity;

	ContactClickListener(final OtherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendHhpb(activity.userInfo.getHhpid(), activity.followStatus);
	}
}
