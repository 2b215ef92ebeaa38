/*
 * When local media playback ends, puts the adapter's shared now-playing views back to idle. It
 * sets white text, shows the duration and resets and hides the play icon. It then clears
 * playingPosition and releases the wake lock.
 */
package cn.galnerel.levoice.adapter;

import android.media.MediaPlayer;
import android.view.View;

import cn.galnerel.levoice.R;

class LocalMediaCompletionListener implements MediaPlayer.OnCompletionListener {
	final LocalMediaAdapter adapter;

	LocalMediaCompletionListener(LocalMediaAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		adapter.titleView.setTextColor(adapter.context.getResources()
				.getColor(R.color.color_white));
		adapter.timeView.setVisibility(View.VISIBLE);
		adapter.playIcon.setImageDrawable(adapter.context.getResources()
				.getDrawable(R.drawable.lv_materila_play_three));
		adapter.nameView.setTextColor(adapter.context.getResources().getColor(
				R.color.color_white));
		adapter.playIcon.setVisibility(View.GONE);
		// -1 means no row is playing.
		adapter.playingPosition = -1;
		// This releases the lock, so the lock must have been acquired when playback started.
		adapter.wakeLock.release();
	}
}
