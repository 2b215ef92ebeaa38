/*
 * When run, ends the pull-to-refresh state of the activity's expandable group list.
 */
package cn.galnerel.levoice.activity;

class MaterialDetailGridRefreshTask implements Runnable {

	private MaterialDetailActivity activity;
	
	MaterialDetailGridRefreshTask(MaterialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.expListRefresh.onRefreshComplete();
	}

}
