package cn.galnerel.levoice.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler that calls VoiceSubmitActivity.submitVoice with option "0", whichever view was
 * clicked.
 */
class VoiceSubmitOption0Listener implements OnClickListener{
	final VoiceSubmitActivity activity;
	VoiceSubmitOption0Listener(VoiceSubmitActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.submitVoice("0");
	}
	
}
