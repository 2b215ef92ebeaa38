package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.LoginPromptDialog;

/**
 * Captures an image and closes the dialog (from class: ShareClickListener)
 * 
 */
class ShareClickListener implements View.OnClickListener {
	final DIYActivity activity;
	private final LoginPromptDialog menuDialog;

	/**
	 * Captures an image and closes the dialog (Constructor of class:
	 * ShareClickListener)
	 * 
	 */
	ShareClickListener(final DIYActivity activity,
			final LoginPromptDialog menuDialog) {
		this.activity = activity;
		this.menuDialog = menuDialog;
	}

	@Override
	public void onClick(final View v) {
		// Capture starts before the menu dialog is dismissed and its sound released.
		ImageIntents.captureImage(activity);
		menuDialog.dismiss();
		menuDialog.releaseSound();
	}
}
