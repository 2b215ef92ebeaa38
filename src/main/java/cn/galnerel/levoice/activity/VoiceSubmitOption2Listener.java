package cn.galnerel.levoice.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler that calls VoiceSubmitActivity.submitVoice with option "2", whichever view was
 * clicked.
 */
class VoiceSubmitOption2Listener implements OnClickListener{
	final VoiceSubmitActivity activity;
	VoiceSubmitOption2Listener(VoiceSubmitActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.submitVoice("2");
	}
	
}
