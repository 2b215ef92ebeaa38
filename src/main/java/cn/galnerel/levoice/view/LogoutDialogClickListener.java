/*
 * On tap, empties the static download file name and sets continueDownload to false, then dismisses
 * the download dialog. Both are static fields, so the change is seen app-wide, not just by this
 * dialog.
 */
package cn.galnerel.levoice.view;

import android.view.View;

import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.audio.AudioCacheManager;

class LogoutDialogClickListener implements View.OnClickListener {

    final AudioDownloadDialog dialog;

    LogoutDialogClickListener(AudioDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AudioTask.fileName = "";
        AudioCacheManager.continueDownload = false;
        dialog.dismiss();

    }
}
