package cn.galnerel.levoice.activity;

class RefreshCompleteRunnable2 implements Runnable {

    final FansActivity activity;

    RefreshCompleteRunnable2(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshListView.onRefreshComplete();
    }
}
