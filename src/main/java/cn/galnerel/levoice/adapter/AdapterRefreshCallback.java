/*
 * Adapts a view action callback so that each action redraws the whole chat list through
 * notifyDataSetChanged.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.view.ActionCallback;

class AdapterRefreshCallback implements ActionCallback {

	final ChatListAdapter adapter;
	
	AdapterRefreshCallback(ChatListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onAction() {
		adapter.notifyDataSetChanged();
	}
}
