/*
 * Finishes a pull-up on the news list by advancing pageIndex by 10. It then reloads the chat list
 * when logged in, or shows a login prompt otherwise, and always stops the refresh indicator.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.view.LoginPromptDialog;

class NewsRefreshIncrementTask implements Runnable {
    final NewsRefreshListener holder;

    NewsRefreshIncrementTask(NewsRefreshListener holder) {
        this.holder = holder;
    }

    public void run() {
        // The step runs before the login check, so pageIndex grows, e.g. from 0 to 10, even when
        // no load follows.
        holder.fragment.pageIndex = (10 + holder.fragment.pageIndex);
        if (!holder.fragment.sessionManager.isLogin()) {
            LoginPromptDialog dialog = new LoginPromptDialog(holder.fragment.activity);
            dialog.showLoginPrompt();
        } else {
            holder.fragment.loadChatList();
        }
        holder.fragment.refreshListView.onRefreshComplete();
    }
}
