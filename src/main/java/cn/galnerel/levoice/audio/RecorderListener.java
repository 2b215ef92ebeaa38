/*
 * Passes the native recorder's events to AudioPlayerManager. Start shows the dialog, resets the
 * volume sum, records the start time and starts the timer. Stop turns the elapsed time into whole
 * seconds, and an error zeroes the count.
 */
package cn.galnerel.levoice.audio;

import com.example.ffmpegnative.AudioRecorder.RecordListener;

class RecorderListener implements RecordListener {
	final AudioPlayerManager owner;
	
	RecorderListener(AudioPlayerManager audioutil) {
		super();
		owner = audioutil;
	}

	public void onStartRecording() {
			if(owner.recordDialog!=null){
				if (!owner.recordDialog.isShowing())
					owner.recordDialog.show();

			}
			owner.volumeSum = 0;
			owner.startTime = System.currentTimeMillis();
			owner.startTimer();

	}

	public void onStopRecording() {
			owner.endTime = System.currentTimeMillis();
			// Whole seconds by integer division: start 1000 ms and end 3500 ms give 2.
			owner.recordSeconds = (int) (owner.endTime - owner.startTime) / 1000;
			// onDone fires only when the volumes summed in onVolumeChanged are above zero.
			if (owner.doneListener != null && owner.volumeSum > 0)
				owner.doneListener.onDone();

	}

	public void onError(String s) {
			System.out.println("haha=" + s);
			owner.recordSeconds = 0;

	}

	@Override
	public void onVolumeChanged(int volume) {
		owner.volumeSum += volume;
		if (owner.recordDialog != null)
			owner.recordDialog.setPulseRadius(volume);
    }

	
}
