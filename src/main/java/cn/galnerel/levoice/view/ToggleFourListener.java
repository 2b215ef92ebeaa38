/*
 * Click handler for the delete option of VoiceSettingDialog. It acts only while ring, notify,
 * download and remove are all off, and then flips deleteCheck and deleteOn together. Turning
 * delete on hides every other option check and the reedit icon, and turning it off shows them
 * again. While delete is on, no other option is offered.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class ToggleFourListener implements View.OnClickListener {
    final VoiceSettingDialog dialog;

    ToggleFourListener(VoiceSettingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if(!this.dialog.downloadOn && !this.dialog.notifyOn && !this.dialog.ringOn && !this.dialog.removeOn) {
            if(this.dialog.deleteCheck.isChecked()) {
                this.dialog.deleteCheck.setChecked(false);
                this.dialog.deleteOn = false;
                this.dialog.ringCheck.setVisibility(View.VISIBLE);
                this.dialog.notifyCheck.setVisibility(View.VISIBLE);
                this.dialog.downloadCheck.setVisibility(View.VISIBLE);
                this.dialog.reeditIcon.setVisibility(View.VISIBLE);
                this.dialog.removeCheck.setVisibility(View.VISIBLE);
            } else {
                this.dialog.deleteCheck.setChecked(true);
                this.dialog.deleteOn = true;
                this.dialog.ringCheck.setVisibility(View.GONE);
                this.dialog.notifyCheck.setVisibility(View.GONE);
                this.dialog.downloadCheck.setVisibility(View.GONE);
                this.dialog.reeditIcon.setVisibility(View.GONE);
                this.dialog.removeCheck.setVisibility(View.GONE);
            }

        }
    }
}
