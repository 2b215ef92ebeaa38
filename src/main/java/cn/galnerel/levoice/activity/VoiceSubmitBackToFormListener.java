/*
 * Returns from the coin view to the form: hides coinNumView and shows scrollView, undoing the swap
 * VoiceTypeItemClickListener makes after a type is chosen.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class VoiceSubmitBackToFormListener implements View.OnClickListener {
    final VoiceSubmitActivity activity;

    VoiceSubmitBackToFormListener(VoiceSubmitActivity voiceSubmitActivity) {
        this.activity = voiceSubmitActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.coinNumView.setVisibility(View.GONE);
        this.activity.scrollView.setVisibility(View.VISIBLE);
    }
}
