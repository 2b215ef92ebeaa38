/*
 * When SoundPool finishes loading, plays the dialog's key 4 sound once, ignoring the sample id and
 * error code.
 */
package cn.galnerel.levoice.view;

import android.media.SoundPool;

class VoiceSettingLoadListener implements SoundPool.OnLoadCompleteListener {

    final VoiceSettingDialog dialog;

    VoiceSettingLoadListener(VoiceSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int id, int errorCode) {
        dialog.playSound(4, 0);
    }

}
