/*
 * Waits 100 ms, then sends message 31 carrying the activity's diyBean to its UI handler. The bean
 * is read after the wait, not when this runnable is built.
 */
package cn.galnerel.levoice.activity;

import android.os.Message;

class DelayedMessageRunnable implements Runnable {
	final DIYActivity activity;

	DelayedMessageRunnable(final DIYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(100L);
			final Message message = new Message();
			message.what = 31;
			message.obj = activity.diyBean;
			activity.uiHandler.sendMessage(message);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
