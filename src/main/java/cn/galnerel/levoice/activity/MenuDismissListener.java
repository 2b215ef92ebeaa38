package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

/**
 * Closes the dialog and releases its sound (from class: MenuDismissListener)
 * 
 */
class MenuDismissListener implements View.OnClickListener {
	final DIYActivity activity;
	private final LoginPromptDialog menuDialog;

	/**
	 * Closes the dialog and releases its sound (Constructor of class:
	 * MenuDismissListener)
	 * 
	 */
	MenuDismissListener(final DIYActivity activity,
			final LoginPromptDialog menuDialog) {
		this.activity = activity;
		this.menuDialog = menuDialog;
	}

	@Override
	public void onClick(final View v) {
		// The dialog is dismissed before its sound is released.
		menuDialog.dismiss();
		menuDialog.releaseSound();
	}
}
