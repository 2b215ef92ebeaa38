/*
 * Tells the attention page's refreshListView that its pull-to-refresh has finished; run it on the
 * main thread, since it touches a view.
 */
package cn.galnerel.levoice.activity;

class AttentionRefreshCompleteTask implements Runnable {
	final AttentionActivity activity;
	AttentionRefreshCompleteTask(AttentionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.refreshListView.onRefreshComplete();
	}
}
