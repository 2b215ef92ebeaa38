/*
 * Runs one pull-to-refresh step on the chat activity: raises its record limit, reloads messages,
 * then ends the list's refresh state.
 */
package cn.galnerel.levoice.activity;

/**
 * 刷新数据List
 */
class ChatRefreshRunnable implements Runnable {
    /**
     * 下拉刷新监听
     */
    final ChatRefreshListener owner;
    
    /**
     * 构造器
     * @param owner
     *            下拉刷新监听
     */
    ChatRefreshRunnable(ChatRefreshListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Each run shows 10 more records than before, e.g. a limit of 20 becomes 30.
        owner.activity.recordLimit = owner.activity.recordLimit + 10;
        owner.activity.refreshMessages();
        owner.activity.refreshListView.onRefreshComplete();
    }
    
}
