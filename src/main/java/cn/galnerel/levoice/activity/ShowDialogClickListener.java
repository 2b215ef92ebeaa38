/*
 * Builds a new RuleDialog on each click, loads its rule HTML and then shows it, so nothing is
 * reused between clicks.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.RuleDialog;

class ShowDialogClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	ShowDialogClickListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RuleDialog loadingDialog = new RuleDialog(activity.activityContext);
		loadingDialog.loadRuleHtml();
		loadingDialog.show();
	}
}
