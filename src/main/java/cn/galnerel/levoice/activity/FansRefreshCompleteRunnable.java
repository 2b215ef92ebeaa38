/*
 * Ends the fans list's pull-to-refresh state when run; as a Runnable it can be posted to the main
 * thread that owns the view.
 */
package cn.galnerel.levoice.activity;

class FansRefreshCompleteRunnable implements Runnable {

    final FansActivity activity;

    FansRefreshCompleteRunnable(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshListView.onRefreshComplete();
    }
}
