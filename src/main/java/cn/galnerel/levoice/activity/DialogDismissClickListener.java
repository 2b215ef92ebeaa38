/*
 * Click handler that closes a login prompt dialog and then calls releaseSound on it, in that
 * order, on every click.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class DialogDismissClickListener implements View.OnClickListener {
	DialogDismissClickListener(ReleasePandectActivity activity,LoginPromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

    @Override
    public void onClick(View v) {
    	dialog.dismiss();
    	dialog.releaseSound();
    }

	private final ReleasePandectActivity activity;
	private final LoginPromptDialog dialog;
}
