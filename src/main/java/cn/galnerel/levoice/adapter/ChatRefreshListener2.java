package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.view.RecordStateCallback;

/**
 * Redraws the chat list whenever an incoming record view reports a playback state change.
 */
class ChatRefreshListener2 implements RecordStateCallback {
	final ChatAdapter adapter;

	ChatRefreshListener2(ChatAdapter chatAdapter) {
		this.adapter = chatAdapter;
	}

	@Override
	public void onAction() {
		this.adapter.notifyDataSetChanged();
	}
}
