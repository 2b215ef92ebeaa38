package cn.galnerel.levoice.activity;

/**
 * Closes the pull-up spinner when there is nothing to load.
 */
class RefreshCompleteRunnable4 implements Runnable {
    final RoomChatRefreshListener listener;

    RefreshCompleteRunnable4(RoomChatRefreshListener listener) {
        this.listener = listener;
    }

    public void run()
    {
        listener.activity.refreshList.onRefreshComplete();
    }
}
