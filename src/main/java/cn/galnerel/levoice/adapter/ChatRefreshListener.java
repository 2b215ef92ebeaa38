/*
 * Rebinds the chat adapter's rows when a left-side voice view reports a record-state action,
 * redrawing the shared audio states.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.view.RecordStateCallback;

class ChatRefreshListener implements RecordStateCallback {

    final CommonRoomChatAdapter adapter;
    @Override
    public void onAction() {
        adapter.notifyDataSetChanged();
    }
    ChatRefreshListener(CommonRoomChatAdapter adapter) {
        this.adapter = adapter;
    }
}
