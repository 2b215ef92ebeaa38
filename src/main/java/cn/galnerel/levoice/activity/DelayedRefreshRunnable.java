/*
 * Waits 100 ms and then sends empty message 37 to the activity's UI handler; an interrupt drops
 * the message.
 */
package cn.galnerel.levoice.activity;

class DelayedRefreshRunnable implements Runnable {
	final DIYActivity activity;

	DelayedRefreshRunnable(final DIYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(100L);
			activity.uiHandler.sendEmptyMessage(37);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
