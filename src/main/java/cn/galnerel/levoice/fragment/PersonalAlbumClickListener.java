/*
 * Handles the capture choice in the personal page's image dialog by launching image capture for
 * the host activity, then closing the dialog and releasing its sound.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.LoginPromptDialog;

class PersonalAlbumClickListener implements View.OnClickListener {
	final PersonalFragment fragment;

	private final LoginPromptDialog dialog;

	PersonalAlbumClickListener(PersonalFragment fragment,
			LoginPromptDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		ImageIntents.captureImage(fragment.getActivity());
		// The dialog closes once the capture call returns, so the chooser does not stay open
		// behind the camera.
		this.dialog.dismiss();
		this.dialog.releaseSound();
	}
}
