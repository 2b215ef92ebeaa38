/*
 * For message 4, scales the player's position onto the progress bar. The duration used is capped
 * at 40000 ms, matching the max that onPrepared sets, and nothing is updated while the player is
 * still preparing.
 */
package cn.galnerel.levoice.audio;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {

	final AudioPlayerUtil owner;

	PlayerHandler(AudioPlayerUtil audioplayerutil1) {
		owner = audioplayerutil1;
	
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 4:
			if(owner.mediaPlayer!=null){
			if(!owner.preparing){
				int now = owner.mediaPlayer.getCurrentPosition();
				int all = 40000;
				int time = owner.mediaPlayer.getDuration();
				// Example: duration 60000 gives max 40000 and all 40000, so at position 10000 the
				// progress is 40000*10000/40000 = 10000.
				if(40000>time)
					all = time;
				if(all>0)
					if (owner.progressBar != null) {
						// The multiply is done in long, so a large max times position stays exact.
						long percent1 = (((long) owner.progressBar.getMax() * now) / all);
						owner.progressBar.setProgress((int) percent1);
					}
			}
			}
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
