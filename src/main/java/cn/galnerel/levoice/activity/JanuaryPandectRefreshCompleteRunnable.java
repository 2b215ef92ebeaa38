/*
 * Posted with a delay by JanuaryPandectActivity.delayRefresh to end the list's pull-to-refresh
 * state.
 */
package cn.galnerel.levoice.activity;

class JanuaryPandectRefreshCompleteRunnable implements Runnable {
	final JanuaryPandectActivity activity;

	JanuaryPandectRefreshCompleteRunnable(JanuaryPandectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pullListView.onRefreshComplete();
	}
}
