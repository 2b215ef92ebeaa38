/*
 * Serves as the cancel button of the report dialog: it closes the dialog and then calls the
 * dialog's releaseSound.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class JanuaryPandectDismissDialogClickListener implements View.OnClickListener {
	private final LoginPromptDialog dialog;

	JanuaryPandectDismissDialogClickListener(LoginPromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.releaseSound();
	}	
}
