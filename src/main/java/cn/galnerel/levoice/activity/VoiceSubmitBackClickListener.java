/*
 * Back button of VoiceSubmitActivity: each tap finishes the activity, with no result set here.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class VoiceSubmitBackClickListener implements View.OnClickListener {
    final VoiceSubmitActivity activity;

    VoiceSubmitBackClickListener(VoiceSubmitActivity voiceSubmitActivity) {
        this.activity = voiceSubmitActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
