/*
 * Cancel button of VoiceSettingDialog: calls the callback's onCancel if a callback is set, then
 * dismisses the dialog in either case.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final VoiceSettingDialog dialog;

    CancelClickListener(VoiceSettingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if(this.dialog.callback != null) {
            this.dialog.callback.onCancel();
        }

        this.dialog.dismiss();
    }
}
