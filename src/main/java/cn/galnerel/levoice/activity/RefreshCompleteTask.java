/*
 * Runnable that ends the pull-to-refresh animation on OtherCenterActivity's list when run.
 */
package cn.galnerel.levoice.activity;

class RefreshCompleteTask implements Runnable {
	final OtherCenterActivity activity;

	RefreshCompleteTask(final OtherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pullListView.onRefreshComplete();
	}
}
