/*
 * Returns false for every touch event, so the view does not consume touches and normal handling
 * continues.
 */
package cn.galnerel.levoice.activity;

import android.view.MotionEvent;
import android.view.View;

class PassThroughTouchListener implements View.OnTouchListener {
	final OtherCenterActivity activity;

	PassThroughTouchListener(final OtherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
