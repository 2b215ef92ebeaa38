/*
 * Runnable that tells the cost detail pull-to-refresh list its refresh has ended.
 */
package cn.galnerel.levoice.activity;

/**
 * <p>
 * Desc: Completes the list refresh
 * <p>
 */
class CompleteRefreshRunnable implements Runnable {

    final CostDetailActivity costDetailActivity;

    CompleteRefreshRunnable(CostDetailActivity costDetailActivity) {
        super();
        this.costDetailActivity = costDetailActivity;
    }

    @Override
    public void run() {
        costDetailActivity.refreshList.onRefreshComplete();
    }
}
