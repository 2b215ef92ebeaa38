/*
 * Refreshes the whole chat list whenever a record view reports an action through
 * RecordStateCallback.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.view.RecordStateCallback;

class PrivateChatRefreshListener implements RecordStateCallback {
	final ChatAdapter adapter;

	PrivateChatRefreshListener(ChatAdapter chatAdapter) {
		this.adapter = chatAdapter;
	}

	@Override
	public void onAction() {
		this.adapter.notifyDataSetChanged();
	}
}
