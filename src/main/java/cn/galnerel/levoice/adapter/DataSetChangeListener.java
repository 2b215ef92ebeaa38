/*
 * Callback that makes the given chat adapter refresh its list whenever the action fires.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.view.ActionCallback;

class DataSetChangeListener implements ActionCallback {
	DataSetChangeListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}
	
	final ChatAdapter adapter;

	@Override
	public void onAction() {
		adapter.notifyDataSetChanged();
	}
}
