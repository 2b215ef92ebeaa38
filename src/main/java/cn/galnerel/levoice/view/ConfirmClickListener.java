/*
 * Confirm button of VoiceSettingDialog.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final VoiceSettingDialog dialog;

    ConfirmClickListener(VoiceSettingDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Hands the ring, notify, download and remove flags kept by the toggle listeners to the
     * callback if one is set. It then dismisses the dialog and calls deleteMarket, whether or not
     * a callback exists.
     */
    public void onClick(View view) {
        if(this.dialog.callback != null) {
            this.dialog.callback.onConfirm(this.dialog.ringOn, this.dialog.notifyOn, this.dialog.downloadOn, this.dialog.removeOn);
        }

        this.dialog.dismiss();
        this.dialog.deleteMarket();
    }
}
