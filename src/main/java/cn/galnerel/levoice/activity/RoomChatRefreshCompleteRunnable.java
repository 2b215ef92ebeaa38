/*
 * Ends the chat history list's pull-to-refresh state, reaching the activity through the listener's
 * activity field.
 */
package cn.galnerel.levoice.activity;

class RoomChatRefreshCompleteRunnable implements Runnable {
    final RoomChatRefreshListener listener;

    RoomChatRefreshCompleteRunnable(RoomChatRefreshListener listener) {
        this.listener = listener;
    }

    public void run()
    {
        listener.activity.refreshList.onRefreshComplete();
    }
}
