/*
 * Rebinds every row of MineItemAdapter when a playback view reports an action, so each row
 * reapplies its state from the shared map.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.view.SimpleCallback;

class MineAdapterListener implements SimpleCallback {
	
	final MineItemAdapter owner;

	MineAdapterListener(MineItemAdapter mineItemAdapter) {
		owner = mineItemAdapter;
	}

	@Override
	public void onAction() {
		owner.notifyDataSetChanged();
	}

}
