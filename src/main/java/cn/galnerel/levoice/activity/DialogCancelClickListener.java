/*
 * Cancel button of a dialog on the settings screen. It dismisses the dialog and releases its
 * sound, and it does not touch the login state.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class DialogCancelClickListener implements View.OnClickListener
{
	final SettingActivity activity;
	private final LoginPromptDialog dialog;

	@Override
	public void onClick(View v) 
	{
		this.dialog.dismiss();
		this.dialog.releaseSound();
	}

	DialogCancelClickListener(SettingActivity activity, LoginPromptDialog loginPromptDialog) 
	{
		this.activity = activity;
		this.dialog = loginPromptDialog;
	}
}
