package cn.galnerel.levoice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Playback toggle broadcast receiver (from class: PlaybackToggleReceiver)
 * 
 */
class PlaybackToggleReceiver extends BroadcastReceiver {
	final DIYActivity activity;

	/**
	 * Playback toggle broadcast receiver (Constructor of class:
	 * PlaybackToggleReceiver)
	 * 
	 */
	PlaybackToggleReceiver(final DIYActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Each broadcast flips the state, so two deliveries cancel each other out.
		DIYActivity.isPreviewing = !DIYActivity.isPreviewing;
		// needsReset is true because this is an external stop or start, not a natural end.
		activity.isStopOnBack = true;
		activity.stopPlayback();
	}
}
