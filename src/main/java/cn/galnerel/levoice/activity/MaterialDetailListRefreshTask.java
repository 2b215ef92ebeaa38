/*
 * When run, ends the pull-to-refresh state of the activity's flat resource list.
 */
package cn.galnerel.levoice.activity;

class MaterialDetailListRefreshTask implements Runnable {

	private MaterialDetailActivity activity;
	
	MaterialDetailListRefreshTask(MaterialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listRefresh.onRefreshComplete();
	}

}
