/*
 * Background tap handler for LoginPromptDialog, active only while the dialog's dismissable flag is
 * true.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final LoginPromptDialog dialog;

    DialogDismissListener(LoginPromptDialog loginPromptDialog) {
        this.dialog = loginPromptDialog;
    }

    @Override
    public void onClick(View v) {
        if(this.dialog.dismissable) {
            this.dialog.dismiss();
            // The sound pool is kept when the context's class name contains ImageScanActivity,
            // matching SoundLoadListener, which plays nothing there.
            if (!dialog.context.getClass().getName().contains("ImageScanActivity"))
                this.dialog.releaseSound();
        }
    }
}
