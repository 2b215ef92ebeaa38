/*
 * Closes the rule dialog when its close button is tapped; it keeps no other state.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class RuleDialogCloseClickListener implements View.OnClickListener {

    final RuleDialog dialog;

    RuleDialogCloseClickListener(RuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
