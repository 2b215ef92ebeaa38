/*
 * Applies the tapped voice type: the view's tag indexes options, the chosen text goes into
 * typeView, and the form scroll view gives way to coinNumView.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class VoiceTypeItemClickListener implements View.OnClickListener {
    private final String[] options;
    final VoiceSubmitActivity activity;

    VoiceTypeItemClickListener(VoiceSubmitActivity voiceSubmitActivity, String[] strArr) {
        this.activity = voiceSubmitActivity;
        this.options = strArr;
    }

    @Override
    public void onClick(View view) {
        // the view tag holds the option index
        int parseInt = Integer.parseInt(String.valueOf(view.getTag()));
        String content = options[parseInt];
        this.activity.typeView.setText(content);
        this.activity.scrollView.setVisibility(View.GONE);
        this.activity.coinNumView.setVisibility(View.VISIBLE);
    }
}
