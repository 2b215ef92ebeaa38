/*
 * Click listener that closes OtherCenterActivity by calling finish on it.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class OtherCenterFinishClickListener implements View.OnClickListener {
	final OtherCenterActivity activity;

	OtherCenterFinishClickListener(final OtherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
