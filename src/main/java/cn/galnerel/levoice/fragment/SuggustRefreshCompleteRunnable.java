/*
 * Ends the suggestion list's pull-to-refresh. SuggustRefreshListener posts it 300 ms late when it
 * will not load another page.
 */
package cn.galnerel.levoice.fragment;

class SuggustRefreshCompleteRunnable implements Runnable {
	final SuggustRefreshListener listener;

	SuggustRefreshCompleteRunnable(
			SuggustRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.refreshListView.onRefreshComplete();
	}

}
