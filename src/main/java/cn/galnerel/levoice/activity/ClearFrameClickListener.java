package cn.galnerel.levoice.activity;

import android.view.View;

/**
 * Element listener - dismisses the frame tip and frees its bitmap (from class:
 * ClearFrameClickListener)
 * 
 */
class ClearFrameClickListener implements View.OnClickListener {
	final DIYActivity activity;

	/**
	 * Element listener - dismisses the frame tip and frees its bitmap
	 * (Constructor of class: ClearFrameClickListener)
	 * 
	 */
	ClearFrameClickListener(final DIYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.appSettings.setDragGuide(true);
		activity.dragGuideLayout.setVisibility(View.GONE);
		// A repeat click finds null and skips the recycle.
		if (activity.vDragGuideBitmap != null
				&& !activity.vDragGuideBitmap.isRecycled()) {
			activity.vDragGuideBitmap.recycle();
			activity.vDragGuideBitmap = null;
		}
	}
}
