/*
 * Closes the confirm dialog, then calls the dialog listener's onFourthAction for this button if a
 * listener is set; otherwise it only closes.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class DialogThirdClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    DialogThirdClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (dialog.listener != null)
            dialog.listener.onFourthAction();
    }
}
