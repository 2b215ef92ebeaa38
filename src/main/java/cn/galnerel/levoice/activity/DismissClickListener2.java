package cn.galnerel.levoice.activity;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
	final ImageScanActivity activity;

	DismissClickListener2(ImageScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
