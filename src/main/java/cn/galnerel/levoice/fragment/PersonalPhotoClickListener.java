/*
 * Handles the pick choice in the personal page's image dialog. With an SD card it opens the image
 * picker, and without one it shows a no-SD-card toast. Either way the dialog then closes and
 * releases its sound.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.ToastUtils;

class PersonalPhotoClickListener implements View.OnClickListener {
	final PersonalFragment fragment;

	private final LoginPromptDialog dialog;

	PersonalPhotoClickListener(PersonalFragment fragment,
			LoginPromptDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (AudioCacheManager.isSdCardAvailable()) {
			ImageIntents.pickImage(fragment.getActivity());
		} else {
			ToastUtils.showToast(fragment.activity, "无SD卡,此功能无法使用", false);
		}
		this.dialog.dismiss();
		this.dialog.releaseSound();
	}
}
