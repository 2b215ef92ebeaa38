/*
 * Ends the pull-to-refresh animation of MyProductionActivity's list each time it runs.
 */
package cn.galnerel.levoice.activity;

class MyProductRefreshCompleteTask implements Runnable {
    final MyProductionActivity activity;

    MyProductRefreshCompleteTask(MyProductionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.refreshListView.onRefreshComplete();
    }
}
