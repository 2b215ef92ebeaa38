package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

/**
 * Element listener - opens the application management settings (from class:
 * AppSettingsClickListener)
 * 
 */
class AppSettingsClickListener implements View.OnClickListener {
	final DIYActivity activity;
	private final LoginPromptDialog menuDialog;

	/**
	 * Element listener - opens the application management settings
	 * (Constructor of class: AppSettingsClickListener)
	 * 
	 */
	AppSettingsClickListener(final DIYActivity activity,
			final LoginPromptDialog menuDialog) {
		this.activity = activity;
		this.menuDialog = menuDialog;
	}

	@Override
	public void onClick(final View v) {
		menuDialog.dismiss();
		// Opens the system's manage-applications screen through the activity context.
		final Intent intent = new Intent(
				"android.settings.MANAGE_APPLICATIONS_SETTINGS");
		activity.activityContext.startActivity(intent);
	}
}
