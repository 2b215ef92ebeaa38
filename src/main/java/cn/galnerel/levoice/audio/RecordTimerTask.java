/*
 * Adds one second per loop while recording stays true. Past maxSeconds each tick sends message 1;
 * otherwise it sends 2, preceded by 3 once more than 27 seconds have passed.
 */
package cn.galnerel.levoice.audio;

class RecordTimerTask implements Runnable {

	final AudioPlayerManager owner;

	RecordTimerTask(AudioPlayerManager audioutil) {
		super();
		owner = audioutil;
	}

	public void run() {
		  do {
	            if (!owner.recording)
	                return;
	            owner.recordSeconds = owner.recordSeconds + 1;
	            // Example with maxSeconds 30: ticks 28 to 30 send 3 and 2, and tick 31 and every
	            // later one send 1 until recording is cleared.
	            if (owner.recordSeconds > owner.maxSeconds) {
	                owner.withinLimit = false;
	                owner.handler.sendEmptyMessage(1);
	            } else {
	            	 owner.withinLimit = true;
	                 if (owner.recordSeconds > 27)
	                	 owner.handler.sendEmptyMessage(3);
	                 owner.handler.sendEmptyMessage(2);
	            }
	            try {
	                Thread.sleep(1000L);
	            } catch (InterruptedException interruptedexception) {
	                interruptedexception.printStackTrace();
	                // An interrupted sleep stops the recording; the loop then ends at its next
	                // check if recording has become false.
	                owner.stopRecording();
	            }
	        } while (true);

	}
}
