/*
 * Runnable that tells the search screen's pull-to-refresh list that its refresh is complete.
 */
package cn.galnerel.levoice.activity;

class SearchRefreshCompleteRunnable implements Runnable {
	SearchRefreshCompleteRunnable(ResourceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pullRefreshList.onRefreshComplete();
	}

	private final ResourceSearchActivity activity;
}
