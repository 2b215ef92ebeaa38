/*
 * Plays LoginPromptDialog's sound under key 4 once, as soon as loading completes, unless the
 * dialog's context class name contains ImageScanActivity.
 */
package cn.galnerel.levoice.view;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final LoginPromptDialog dialog;

    SoundLoadListener(LoginPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (!this.dialog.context.getClass().getName().contains("ImageScanActivity"))
            this.dialog.playSound(4, 0);
    }
}
