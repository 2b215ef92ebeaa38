package cn.galnerel.levoice.view;

import android.view.View;

/**
 * Plays (or stops) the audio of a MarketRoundRecordView; the audio id is its address.
 */
class PlayClickListener implements View.OnClickListener {

	final MarketRoundRecordView recordView;
	private final String audioId;

	PlayClickListener(MarketRoundRecordView recordView, String audioId) {
		this.recordView = recordView;
		this.audioId = audioId;
	}

	@Override
	public void onClick(View v) {
		// Every click passes the id fixed at construction, and playAudio decides between play and
		// stop.
		recordView.playAudio(null, audioId, null, null, null, false);
	}
}
