/*
 * Acts on the recording timer's messages. Message 1 ends recording and passes the result to the
 * timeout listener, 2 shows the second count, 3 turns the count red, and 4 updates playback
 * progress and may stop playback automatically.
 */
package cn.galnerel.levoice.audio;

import android.os.Handler;
import android.os.Message;

import cn.galnerel.levoice.R;

import com.velnovik.android.util.Logger;

class RecorderHandler extends Handler {

	final AudioPlayerManager owner;

	RecorderHandler(AudioPlayerManager audioutil) {
		super();
		owner = audioutil;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if(owner.timeoutListener!=null){
				owner.timeoutListener.onAudioSelected(owner.stopRecording());
				Logger.info("AudioUtil", "录音超时回调");
			}
			break;

		case 2:
			if(owner.recordDialog!=null)
				owner.recordDialog.setSecondsText(owner.recordSeconds);
			break;

		case 3:
			if(owner.recordDialog!=null)
				owner.recordDialog.setCountColor(AudioPlayerManager.context.getResources().getColor(R.color.color_red));
			break;

		case 4:
			if(owner.player!=null){
				// After release, the player's position and duration are not read.
				if(!owner.released){
					int now = owner.player.getCurrentPosition();
					int all = 40000;
					int time = owner.player.getDuration();
					// The duration is capped at 40000 ms. Example: duration 50000, max 100 and
					// position 20000 give progress 100*20000/40000 = 50.
					if(40000<=time)
						all = 40000;
					else 
						all = time;
					if(all>0)
						if (owner.progressBar != null) {
							long percent1 = ((long) ((owner.progressBar.getMax() * now) / all));
							owner.progressBar.setProgress((int) percent1);
						}
					
					// Auto-stop applies only when enabled and only once the position passes 40000
					// ms, the point where progress reaches max.
					if (owner.autoStopEnabled && now > 40000) {
						// 自动停止
						owner.autoStop();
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
