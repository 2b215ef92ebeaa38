/*
 * When playback finishes, reports onError to the task's PlaybackListener, then releases the wake
 * lock acquired in playAudio.
 */
package cn.galnerel.levoice.service;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final AudioTask task;
	PlaybackCompletionListener(AudioTask audioTask){
		this.task = audioTask;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (task.listener != null) {
			task.listener.onError();
		}
		task.wakeLock.release();
	}

}
