/*
 * Returns true for every touch event, so the view it is attached to consumes all touches it
 * receives.
 */
package cn.galnerel.levoice.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	final OtherCenterActivity activity;

	ConsumeTouchListener(final OtherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
