/*
 * Toggles following: an isFollowed of "0" sends a follow request, any other non-empty value sends
 * an unfollow request, and null or empty does nothing.
 */
package cn.galnerel.levoice.activity;

import android.text.TextUtils;
import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final OtherCenterActivity activity;

	ToggleClickListener(final OtherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(activity.isFollowed))
			if (activity.isFollowed.equals("0"))
				activity.requestFollow();
			else
				activity.requestUnfollow();
	}
}
