/*
 * Cancel handler for a login prompt dialog: it closes the dialog and releases its sound, and does
 * not touch the fragment it holds.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class LoginPromptCancelListener implements View.OnClickListener {

	final MarketFragment fragment;
	private final LoginPromptDialog dialog;

	LoginPromptCancelListener(MarketFragment marketFragment,
			LoginPromptDialog loginPromptDialog) {
		fragment = marketFragment;
		dialog = loginPromptDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		dialog.releaseSound();
	}
}
