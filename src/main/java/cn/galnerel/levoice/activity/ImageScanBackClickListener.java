/*
 * Finishes the image-scan screen on click, returning to whatever screen opened it.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class ImageScanBackClickListener implements View.OnClickListener {
	final ImageScanActivity activity;

	ImageScanBackClickListener(ImageScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
