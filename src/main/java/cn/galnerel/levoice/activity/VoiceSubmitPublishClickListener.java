/*
 * Publish button of VoiceSubmitActivity: each tap shows typePicker through showAt, anchored on
 * coinNumView, with both remaining arguments null.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class VoiceSubmitPublishClickListener implements View.OnClickListener {
    final VoiceSubmitActivity activity;

    VoiceSubmitPublishClickListener(VoiceSubmitActivity voiceSubmitActivity) {
        this.activity = voiceSubmitActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.typePicker.showAt(this.activity.coinNumView, null, null);
    }
}
