package cn.galnerel.levoice.activity;

/**
 * Posted task that ends the pull-to-refresh animation.
 */
class RefreshCompleteTask2 implements Runnable {
	final AttentionActivity activity;
	RefreshCompleteTask2(AttentionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.refreshListView.onRefreshComplete();
	}
}
