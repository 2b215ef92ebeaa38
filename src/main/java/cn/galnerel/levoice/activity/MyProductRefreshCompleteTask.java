package cn.galnerel.levoice.activity;

/**
 * Ends the refresh indicator; posted later, since finishing it inside the refresh callback itself
 * may not take effect.
 */
class MyProductRefreshCompleteTask implements Runnable {
    final MyProductionActivity activity;

    MyProductRefreshCompleteTask(MyProductionActivity paramMyProductionActivity) {
        this.activity = paramMyProductionActivity;
    }

    public void run() {
        this.activity.refreshListView.onRefreshComplete();
    }
}
