/*
 * Waits 100 ms, then sends empty message 37 to the activity's UI handler; if interrupted during
 * the wait, no message is sent.
 */
package cn.galnerel.levoice.activity;

class DelayedHandlerRunnable implements Runnable {
	final DIYActivity activity;

	DelayedHandlerRunnable(final DIYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(100L);
			activity.uiHandler.sendEmptyMessage(37);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}
}
