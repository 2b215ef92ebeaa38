package cn.galnerel.levoice.activity;

import android.view.View;

/**
 * Element listener - dismisses the mask tip and frees its bitmap (from class:
 * ClearMaskClickListener)
 * 
 */
class ClearMaskClickListener implements View.OnClickListener {
	final DIYActivity activity;

	/**
	 * Element listener - dismisses the mask tip and frees its bitmap
	 * (Constructor of class: ClearMaskClickListener)
	 * 
	 */
	ClearMaskClickListener(final DIYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.appSettings.setBgMusicGuide(true);
		activity.bgMusicGuideLayout.setVisibility(View.GONE);
		// Recycled once and then nulled, so later clicks skip it.
		if (activity.vBgMusicGuideBitmap != null && !activity.vBgMusicGuideBitmap.isRecycled()) {
			activity.vBgMusicGuideBitmap.recycle();
			activity.vBgMusicGuideBitmap = null;
		}
	}
}
