/*
 * Click handler for the ring option of VoiceSettingDialog.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class ToggleOneListener implements View.OnClickListener {
    final VoiceSettingDialog dialog;

    ToggleOneListener(VoiceSettingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Ring and notify form one group opposed to download, delete and remove, so the click does
        // nothing while any of those three is on; otherwise ringCheck and ringOn flip together.
        if(!this.dialog.deleteOn && !this.dialog.downloadOn && !this.dialog.removeOn) {
            if(this.dialog.ringCheck.isChecked()) {
                this.dialog.ringCheck.setChecked(false);
                this.dialog.ringOn = false;
            } else {
                this.dialog.ringCheck.setChecked(true);
                this.dialog.ringOn = true;
            }

            // The other options and the reedit icon follow the group as a whole. For example, with
            // notify still on, turning ring off keeps them hidden; they return only once both are
            // off.
            if(!this.dialog.notifyOn && !this.dialog.ringOn) {
                this.dialog.deleteCheck.setVisibility(View.VISIBLE);
                this.dialog.downloadCheck.setVisibility(View.VISIBLE);
                this.dialog.reeditIcon.setVisibility(View.VISIBLE);
                this.dialog.removeCheck.setVisibility(View.VISIBLE);
            } else {
                this.dialog.deleteCheck.setVisibility(View.GONE);
                this.dialog.downloadCheck.setVisibility(View.GONE);
                this.dialog.reeditIcon.setVisibility(View.GONE);
                this.dialog.removeCheck.setVisibility(View.GONE);
            }

        }
    }
}
