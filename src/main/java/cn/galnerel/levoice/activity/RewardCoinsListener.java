/*
 * Picker callback that shows the chosen coin amount in VoiceSubmitActivity and stores the label as
 * the coin number.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.view.OnItemChosenListener;

class RewardCoinsListener implements OnItemChosenListener{
	final VoiceSubmitActivity activity;
	
	RewardCoinsListener(VoiceSubmitActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemChosen(String label, int position) {
		// parseInt throws on a non-numeric label, so every label must be a plain integer.
		activity.coinNumView.setText("收取金币：  " + Integer.parseInt(label));
		activity.coinNum = label;
	}
	
}
