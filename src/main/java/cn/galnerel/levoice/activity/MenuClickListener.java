/*
 * Only opens the activity's confirmDialog; the dialog's own buttons decide what happens next.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

/**
 * 标题栏右侧按钮：询问是否保存到相册
 */
class MenuClickListener implements View.OnClickListener {
	final ImageScanActivity activity;

	MenuClickListener(ImageScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.show();
	}
}
