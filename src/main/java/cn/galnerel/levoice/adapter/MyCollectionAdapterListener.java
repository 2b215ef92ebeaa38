/*
 * Refreshes every row of MyCollectionAdapter when a playback view reports an action, so all rows
 * reapply play state from the shared map.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.view.SimpleCallback;

class MyCollectionAdapterListener implements SimpleCallback {
	
	final MyCollectionAdapter owner;

	MyCollectionAdapterListener(MyCollectionAdapter myCollectionAdapter) {
		owner = myCollectionAdapter;
	}

	@Override
	public void onAction() {
		owner.notifyDataSetChanged();
	}

}
