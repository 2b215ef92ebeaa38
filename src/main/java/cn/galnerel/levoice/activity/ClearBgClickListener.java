package cn.galnerel.levoice.activity;

import android.view.View;

/**
 * Element listener - dismisses the background tip and frees its bitmap (from
 * class: ClearBgClickListener)
 * 
 */
class ClearBgClickListener implements View.OnClickListener {
	final DIYActivity activity;

	/**
	 * Element listener - dismisses the background tip and frees its bitmap
	 * (Constructor of class: ClearBgClickListener)
	 * 
	 */
	ClearBgClickListener(final DIYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.appSettings.setDiyGuide(true);
		activity.diyGuideLayout.setVisibility(View.GONE);
		// Recycling only a live bitmap and then nulling it avoids a double recycle on repeat
		// clicks.
		if (activity.vDiyGuideBitmap != null && !activity.vDiyGuideBitmap.isRecycled()) {
			activity.vDiyGuideBitmap.recycle();
			activity.vDiyGuideBitmap = null;
		}
	}
}
