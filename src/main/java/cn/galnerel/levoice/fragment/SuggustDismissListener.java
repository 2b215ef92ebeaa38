package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

/**
 * Closes the permission prompt without doing anything else.
 */
class SuggustDismissListener implements View.OnClickListener {
	final SuggustFragment fragment;

	private final LoginPromptDialog dialog;

	SuggustDismissListener(SuggustFragment paramSuggustFragment,
			LoginPromptDialog paramLoginPromptDialog) {
		this.fragment = paramSuggustFragment;
		this.dialog = paramLoginPromptDialog;
	}

	@Override
	public void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
