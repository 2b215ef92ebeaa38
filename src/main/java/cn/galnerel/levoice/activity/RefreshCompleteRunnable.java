/*
 * Only tells the chat list view, reached through the refresh listener, that refreshing is
 * complete.
 */
package cn.galnerel.levoice.activity;

class RefreshCompleteRunnable implements Runnable {
    final ChatRefreshListener owner;
    
    RefreshCompleteRunnable(ChatRefreshListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.activity.refreshListView.onRefreshComplete();
    }
    
}
