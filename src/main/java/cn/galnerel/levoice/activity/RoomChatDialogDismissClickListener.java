/*
 * Closes the LoginPromptDialog it was built with. Unlike the report dialog's cancel listener, it
 * does not call releaseSound.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class RoomChatDialogDismissClickListener implements View.OnClickListener {
	
	final RoomChatActivity activity;
	private final LoginPromptDialog dialog;

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}

	RoomChatDialogDismissClickListener(RoomChatActivity activity,
			LoginPromptDialog loginPromptDialog) {
		this.activity = activity;
		this.dialog = loginPromptDialog;
	}
}
