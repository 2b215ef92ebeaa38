/*
 * Confirm button of a dialog on the room screen. It closes the dialog and opens the system's
 * application management settings.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class ManageAppsClickListener implements View.OnClickListener {
	
	final RoomChatActivity activity;
	private final LoginPromptDialog dialog;

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		// This intent opens the system list of installed apps, outside this app.
		Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
		activity.activityContext.startActivity(intent);
	}

	ManageAppsClickListener(RoomChatActivity activity,
			LoginPromptDialog loginPromptDialog) {
		this.activity = activity;
		this.dialog = loginPromptDialog;
	}
}
