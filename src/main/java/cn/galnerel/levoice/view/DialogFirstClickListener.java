/*
 * Closes the confirm dialog, then calls the dialog listener's onFirstAction if a listener is set;
 * with no listener the tap only closes it.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class DialogFirstClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    DialogFirstClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (dialog.listener != null)
            dialog.listener.onFirstAction();
    }
}
