/*
 * Runnable that tells the released-room pull-to-refresh list that its refresh is complete.
 */
package cn.galnerel.levoice.activity;

class ReleasePandectRefreshCompleteRunnable implements Runnable {
	ReleasePandectRefreshCompleteRunnable(ReleasePandectActivity activity) {
		this.activity = activity;
	}

    @Override
    public void run() {
        activity.pullRefreshList.onRefreshComplete();
    }

	private final ReleasePandectActivity activity;
}
