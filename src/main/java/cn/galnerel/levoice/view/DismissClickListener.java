/*
 * Closes VoiceSettingDialog without calling its callback, unlike the cancel and confirm handlers.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final VoiceSettingDialog dialog;

    DismissClickListener(VoiceSettingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
