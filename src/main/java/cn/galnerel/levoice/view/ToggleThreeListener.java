/*
 * Click handler for the download option of VoiceSettingDialog. It acts only while ring, notify,
 * delete and remove are all off, and then flips downloadCheck and downloadOn together. Turning
 * download on hides the ring, notify, delete and remove checks and the reedit icon; turning it off
 * shows them all again. Download can therefore only be chosen on its own.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class ToggleThreeListener implements View.OnClickListener {
    final VoiceSettingDialog dialog;

    ToggleThreeListener(VoiceSettingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if(!this.dialog.deleteOn && !this.dialog.notifyOn && !this.dialog.ringOn && !this.dialog.removeOn) {
            if(this.dialog.downloadCheck.isChecked()) {
                this.dialog.downloadCheck.setChecked(false);
                this.dialog.downloadOn = false;
                this.dialog.ringCheck.setVisibility(View.VISIBLE);
                this.dialog.notifyCheck.setVisibility(View.VISIBLE);
                this.dialog.reeditIcon.setVisibility(View.VISIBLE);
                this.dialog.deleteCheck.setVisibility(View.VISIBLE);
                this.dialog.removeCheck.setVisibility(View.VISIBLE);
            } else {
                this.dialog.downloadCheck.setChecked(true);
                this.dialog.downloadOn = true;
                this.dialog.ringCheck.setVisibility(View.GONE);
                this.dialog.notifyCheck.setVisibility(View.GONE);
                this.dialog.reeditIcon.setVisibility(View.GONE);
                this.dialog.deleteCheck.setVisibility(View.GONE);
                this.dialog.removeCheck.setVisibility(View.GONE);
            }

        }
    }
}
