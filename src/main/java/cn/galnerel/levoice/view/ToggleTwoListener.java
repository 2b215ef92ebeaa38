/*
 * Click handler for the notify option of VoiceSettingDialog, the partner of ToggleOneListener's
 * ring option.
 */
package cn.galnerel.levoice.view;

import android.view.View;

class ToggleTwoListener implements View.OnClickListener {
    final VoiceSettingDialog dialog;

    ToggleTwoListener(VoiceSettingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The click does nothing while download, delete or remove is on; otherwise notifyCheck and
        // notifyOn flip together.
        if(!this.dialog.deleteOn && !this.dialog.downloadOn && !this.dialog.removeOn) {
            if(this.dialog.notifyCheck.isChecked()) {
                this.dialog.notifyCheck.setChecked(false);
                this.dialog.notifyOn = false;
            } else {
                this.dialog.notifyCheck.setChecked(true);
                this.dialog.notifyOn = true;
            }

            // Visibility depends on both group flags. With ring on, the download, delete and
            // remove checks and the reedit icon stay hidden even after notify goes off.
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
