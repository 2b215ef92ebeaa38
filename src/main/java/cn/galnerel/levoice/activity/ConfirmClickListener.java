/*
 * Handles the Cancel button of the leave-room dialog that RoomMenuClickListener builds. It closes
 * the dialog and releases the dialog's sound, and it leaves the room state as it is.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class ConfirmClickListener implements View.OnClickListener {
	
	final RoomMenuClickListener menuListener;
	
	private final LoginPromptDialog dialog;

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		this.dialog.releaseSound();
	}

	ConfirmClickListener(RoomMenuClickListener menuListener,
			LoginPromptDialog loginPromptDialog) {
		this.menuListener = menuListener;
		this.dialog = loginPromptDialog;
	}
}
