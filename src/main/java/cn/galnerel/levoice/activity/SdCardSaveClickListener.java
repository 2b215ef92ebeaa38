package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.ToastUtils;

/**
 * Picks an image when an SD card is available (from class:
 * SdCardSaveClickListener)
 * 
 */
class SdCardSaveClickListener implements View.OnClickListener {
	final DIYActivity activity;
	private final LoginPromptDialog menuDialog;

	/**
	 * Picks an image when an SD card is available (Constructor of class:
	 * SdCardSaveClickListener)
	 * 
	 */
	SdCardSaveClickListener(final DIYActivity activity,
			final LoginPromptDialog menuDialog) {
		this.activity = activity;
		this.menuDialog = menuDialog;
	}

	@Override
	public void onClick(final View v) {
		// Without mounted external storage, a toast appears and no image picker opens; the menu
		// closes in both cases.
		if (AudioCacheManager.isSdCardAvailable()) {
			ImageIntents.pickImage(activity);
		} else {
			ToastUtils.showToast(activity.activityContext, "无SD卡,此功能无法使用", false);
		}
		menuDialog.dismiss();
		menuDialog.releaseSound();
	}
}
