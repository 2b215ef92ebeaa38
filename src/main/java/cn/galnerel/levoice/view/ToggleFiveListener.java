/*
 * Click handler for the remove option of VoiceSettingDialog. It acts only while ring, notify and
 * download are all off, and then flips removeCheck and removeOn together. Turning remove on hides
 * the ring, notify and download checks and the reedit icon; turning it off shows them again.
 * deleteCheck stays visible, but ToggleFourListener ignores clicks while removeOn is true.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class ToggleFiveListener implements View.OnClickListener {
    final VoiceSettingDialog dialog;

    ToggleFiveListener(VoiceSettingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if(!this.dialog.downloadOn && !this.dialog.notifyOn && !this.dialog.ringOn) {
            if(this.dialog.removeCheck.isChecked()) {
                this.dialog.removeCheck.setChecked(false);
                this.dialog.removeOn = false;
                this.dialog.ringCheck.setVisibility(View.VISIBLE);
                this.dialog.notifyCheck.setVisibility(View.VISIBLE);
                this.dialog.downloadCheck.setVisibility(View.VISIBLE);
                this.dialog.reeditIcon.setVisibility(View.VISIBLE);
            } else {
                this.dialog.removeCheck.setChecked(true);
                this.dialog.removeOn = true;
                this.dialog.ringCheck.setVisibility(View.GONE);
                this.dialog.notifyCheck.setVisibility(View.GONE);
                this.dialog.downloadCheck.setVisibility(View.GONE);
                this.dialog.reeditIcon.setVisibility(View.GONE);
            }

        }
    }
}
