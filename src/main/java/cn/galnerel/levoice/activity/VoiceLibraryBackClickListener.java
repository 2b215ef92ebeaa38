/*
 * Back button of VoiceLibraryActivity: each tap finishes the activity, with no result set here.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class VoiceLibraryBackClickListener implements View.OnClickListener {
    final VoiceLibraryActivity activity;

    VoiceLibraryBackClickListener(VoiceLibraryActivity voiceLibraryActivity) {
        this.activity = voiceLibraryActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
