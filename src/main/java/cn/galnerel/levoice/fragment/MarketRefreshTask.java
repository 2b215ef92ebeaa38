/*
 * A Runnable that completes the market list's pull-to-refresh when it runs.
 */
package cn.galnerel.levoice.fragment;

class MarketRefreshTask implements Runnable {

	final MarketFragment fragment;

	MarketRefreshTask(MarketFragment marketFragment) {
		fragment = marketFragment;
	}

	@Override
	public void run() {
		fragment.listRefresh.onRefreshComplete();
	}
}
