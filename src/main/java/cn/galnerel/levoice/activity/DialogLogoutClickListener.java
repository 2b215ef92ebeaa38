/*
 * Confirm button of the logout dialog opened from SettingActivity. It closes the dialog and
 * releases its sound before calling the activity's exitLogin, so the dialog is gone when logout
 * runs.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

/** 
 * 
 * @description  退出登录
 * */
class DialogLogoutClickListener implements View.OnClickListener
{
	final SettingActivity activity;
	private final LoginPromptDialog dialog;

	@Override
	public void onClick(View v) 
	{
		this.dialog.dismiss();
		this.dialog.releaseSound();
		activity.exitLogin();
	}

	DialogLogoutClickListener(SettingActivity activity, LoginPromptDialog loginPromptDialog)
	{
		this.activity = activity;
		this.dialog = loginPromptDialog;
	}
}
