/*
 * Grows the history page by ten, so 10 becomes 20. It reloads chat history with false when draft
 * text exists and true otherwise, then ends the pull-to-refresh animation.
 */
package cn.galnerel.levoice.activity;

import android.text.TextUtils;

class LoadMoreRunnable implements Runnable {
    final RoomChatRefreshListener listener;

    LoadMoreRunnable(RoomChatRefreshListener listener) {
        this.listener = listener;
    }

    public void run()
    {
        listener.activity.pageCount = (10 + listener.activity.pageCount);
        if (!(TextUtils.isEmpty(listener.activity.draftText)))
            listener.activity.loadChatHistory(false);
        else
            listener.activity.loadChatHistory(true);
        listener.activity.refreshList.onRefreshComplete();
    }
}
