package cn.galnerel.levoice.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final ImageScanActivity activity;

	BackClickListener2(ImageScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
