package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.audio.PlayCompleteListener;

/**
 * Recording stop listener (from class: RecordStopListener)
 * 
 */
class RecordStopListener implements PlayCompleteListener {
	/**
	 * The activity is reached through this touch listener.
	 */
	final RecordTouchListener touchListener;

	/**
	 * Recording stop listener (Constructor of class: RecordStopListener)
	 * 
	 */
	RecordStopListener(final RecordTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onComplete() {
		// Reports a natural end, so needsReset stays false, unlike a user stop.
		DIYActivity.isPreviewing = false;
		touchListener.activity.isStopOnBack = false;
		touchListener.activity.stopPlayback();
	}
}
