/*
 * Closes the prompt dialog, then opens the system screen for managing installed applications
 * through the MANAGE_APPLICATIONS_SETTINGS action string.
 */
package cn.galnerel.levoice.fragment;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class SuggustPermissionClickListener implements View.OnClickListener {
	final SuggustFragment fragment;

	private final LoginPromptDialog dialog;

	SuggustPermissionClickListener(SuggustFragment fragment,
			LoginPromptDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		Intent intent = new Intent(
				"android.settings.MANAGE_APPLICATIONS_SETTINGS");
		this.fragment.newsBoxActivity.startActivity(intent);
	}
}
