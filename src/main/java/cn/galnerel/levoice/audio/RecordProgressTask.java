/*
 * While the owner's player exists and its progress bar isn't pressed, posts message 4 so
 * RecorderHandler updates playback progress.
 */
package cn.galnerel.levoice.audio;

import java.util.TimerTask;

class RecordProgressTask extends TimerTask {

	final AudioPlayerManager owner;

	RecordProgressTask(AudioPlayerManager audioutil) {
		super();
		owner = audioutil;
	}

	@Override
	public void run() {
		if (owner.player != null) {
			if(!owner.progressBar.isPressed())
				owner.handler.sendEmptyMessage(4);
		}
	}

}
