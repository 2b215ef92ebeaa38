/*
 * Click handler for a LoginPromptDialog button that dismisses the dialog and then calls
 * releaseSound on it, in that order.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class DialogDismissListener implements View.OnClickListener {
    final OtherCenterAdapter outer;
    private final LoginPromptDialog dialog;

    DialogDismissListener(OtherCenterAdapter outer, LoginPromptDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.releaseSound();
    }
}
