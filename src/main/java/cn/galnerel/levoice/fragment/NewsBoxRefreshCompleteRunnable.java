/*
 * Closes NewsBoxFragment's refresh spinner through the owning listener; it is posted 300 ms after
 * a refused pull-up.
 */
package cn.galnerel.levoice.fragment;

class NewsBoxRefreshCompleteRunnable implements Runnable {
	final NewsBoxRefreshListener parent;
	NewsBoxRefreshCompleteRunnable(NewsBoxRefreshListener parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.fragment.refreshListView.onRefreshComplete();
	}
}
