/*
 * Closes the given LoginPromptDialog on click and has no other effect on the suggestion page.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class SuggustDismissListener implements View.OnClickListener {
	final SuggustFragment fragment;

	private final LoginPromptDialog dialog;

	SuggustDismissListener(SuggustFragment fragment,
			LoginPromptDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
