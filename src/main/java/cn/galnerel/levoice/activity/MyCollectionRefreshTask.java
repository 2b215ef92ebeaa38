/*
 * When run, ends the pull-to-refresh state of the collection list.
 */
package cn.galnerel.levoice.activity;

class MyCollectionRefreshTask implements Runnable {
	
	private MyCollectionActivity activity;
	
	MyCollectionRefreshTask(MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listRefresh.onRefreshComplete();
	}

}
