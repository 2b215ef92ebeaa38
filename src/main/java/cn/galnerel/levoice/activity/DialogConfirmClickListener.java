/*
 * Confirm-button handler for a login prompt dialog: each click dismisses the dialog, releases its
 * sound, then asks the pandect activity to share the stored message with an empty second argument.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class DialogConfirmClickListener implements View.OnClickListener {
	final JanuaryPandectActivity activity;
	private final LoginPromptDialog dialog;
	private final String message;
	DialogConfirmClickListener(JanuaryPandectActivity activity, LoginPromptDialog dialog,String message2) {
		this.activity = activity;
		this.dialog = dialog;
		this.message =message2;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.releaseSound();
		activity.promoterShare(message, "");
	}
}
