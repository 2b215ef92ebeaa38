package cn.galnerel.levoice.fragment;

/**
 * Ends the pull-to-refresh animation when it is posted after a delay.
 */
class SuggustRefreshCompleteRunnable implements Runnable {
	final SuggustRefreshListener listener;

	SuggustRefreshCompleteRunnable(
			SuggustRefreshListener paramSuggustRefreshListener) {
		this.listener = paramSuggustRefreshListener;
	}

	@Override
	public void run() {
		listener.fragment.refreshListView.onRefreshComplete();
	}

}
