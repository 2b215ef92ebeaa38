/*
 * Rebinds the chat adapter's rows whenever a right-side voice view reports an action, so its
 * playback state gets redrawn.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.view.ActionCallback;

class AudioRefreshListener implements ActionCallback {

    final CommonRoomChatAdapter adapter;

    AudioRefreshListener(CommonRoomChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAction() {
        adapter.notifyDataSetChanged();
    }
}
