package cn.galnerel.levoice.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler that calls VoiceSubmitActivity.submitVoice with option "3", whichever view was
 * clicked.
 */
class VoiceSubmitOption3Listener implements OnClickListener{
	final VoiceSubmitActivity activity;
	VoiceSubmitOption3Listener(VoiceSubmitActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.submitVoice("3");
	}
	
}
