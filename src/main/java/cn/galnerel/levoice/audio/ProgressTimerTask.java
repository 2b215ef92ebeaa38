/*
 * Every 10 ms, while a player exists and the bar isn't pressed, posts message 4 so PlayerHandler
 * updates the progress bar.
 */
package cn.galnerel.levoice.audio;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final AudioPlayerUtil owner;

	ProgressTimerTask(AudioPlayerUtil audioplayerutil) {
		super();
		owner = audioplayerutil;
	}

	@Override
	public void run() {
		if (owner.mediaPlayer != null) {
			if (!owner.progressBar.isPressed())
				owner.handler.sendEmptyMessage(4);
		}
	}
}
