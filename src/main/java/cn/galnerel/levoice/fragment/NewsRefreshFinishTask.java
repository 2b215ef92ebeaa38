/*
 * Finishes a news pull-down refresh. Logged-out users get a login prompt, while logged-in users
 * get a reloaded chat list and message tags. In both cases the refresh indicator stops afterwards.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.view.LoginPromptDialog;

class NewsRefreshFinishTask implements Runnable {
    final NewsRefreshListener holder;

    NewsRefreshFinishTask(NewsRefreshListener holder) {
        this.holder = holder;
    }

    public void run() {
        if (!holder.fragment.sessionManager.isLogin()) {
		    LoginPromptDialog dialog = new LoginPromptDialog(holder.fragment.activity);
            dialog.showLoginPrompt();
        } else {
		    holder.fragment.loadChatList();
            holder.fragment.refreshMsgTags();
        }
        holder.fragment.refreshListView.onRefreshComplete();
    }
}
