package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.audio.PlayCompleteListener;

/**
 * Playback end listener (from class: PlaybackEndListener)
 * 
 */
class PlaybackEndListener implements PlayCompleteListener {
	final DIYActivity activity;

	/**
	 * Playback end listener (Constructor of class: PlaybackEndListener)
	 * 
	 */
	PlaybackEndListener(final DIYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		DIYActivity.isPreviewing = false;
		// A natural completion does not ask refreshPlayState for a reset.
		activity.isStopOnBack = false;
		activity.stopPlayback();
	}
}
