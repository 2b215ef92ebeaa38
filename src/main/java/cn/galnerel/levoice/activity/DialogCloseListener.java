package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

/**
 * Closes the dialog (from class: DialogCloseListener)
 * 
 */
class DialogCloseListener implements View.OnClickListener {
	final DIYActivity activity;
	private final LoginPromptDialog menuDialog;

	/**
	 * Closes the dialog (Constructor of class: DialogCloseListener)
	 * 
	 */
	DialogCloseListener(final DIYActivity activity,
			final LoginPromptDialog menuDialog) {
		this.activity = activity;
		this.menuDialog = menuDialog;
	}

	@Override
	public void onClick(final View v) {
		// Unlike the other menu listeners, this one does not release the dialog's sound.
		menuDialog.dismiss();
	}
}
