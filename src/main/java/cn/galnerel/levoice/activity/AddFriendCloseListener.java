package cn.galnerel.levoice.activity;

import android.app.Activity;
import android.view.View;

/**
 * Search add friends close button (from class: AddFriendCloseListener)
 * 
 */
class AddFriendCloseListener implements View.OnClickListener {
	final AddFriendActivity activity;

	/**
	 * Search add friends close button (Constructor of class:
	 * AddFriendCloseListener)
	 * 
	 */
	AddFriendCloseListener(final AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// The result is RESULT_OK even when nothing was added.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
