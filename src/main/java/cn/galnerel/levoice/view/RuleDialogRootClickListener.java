/*
 * Closes the rule dialog when its root layout is tapped, matching the close button.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class RuleDialogRootClickListener implements View.OnClickListener {

    final RuleDialog dialog;

    RuleDialogRootClickListener(RuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
