/*
 * Closes the confirm dialog, then calls the dialog listener's onThirdAction for this button if a
 * listener is set; otherwise it only closes.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class DialogSecondClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    DialogSecondClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (dialog.listener != null)
            dialog.listener.onThirdAction();
    }
}
