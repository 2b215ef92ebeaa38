/*
 * Left-hand (cancel) button of the forced-logout dialog: it dismisses the dialog and then releases
 * its sound, without dialing anything.
 */
package cn.galnerel.levoice.service;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class CancelLogoutClickListener implements View.OnClickListener {

	final ForcedLogoutRunnable outer;
	private final LoginPromptDialog dialog;

	CancelLogoutClickListener(ForcedLogoutRunnable forcedLogoutRunnable, LoginPromptDialog loginPromptDialog) {
		outer = forcedLogoutRunnable;
		dialog = loginPromptDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.releaseSound();
	}

}
