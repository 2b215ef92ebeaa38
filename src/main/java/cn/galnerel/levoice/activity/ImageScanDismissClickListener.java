/*
 * Closes the image-scan screen's confirmDialog on click, leaving the screen itself open and taking
 * no other action.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class ImageScanDismissClickListener implements View.OnClickListener {
	final ImageScanActivity activity;

	ImageScanDismissClickListener(ImageScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
