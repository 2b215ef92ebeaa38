package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.adapter.ReadyCallback;

/**
 * Notifies the activity's handler when the adapter is ready (from class:
 * TrimFinishCallback)
 * 
 */
class TrimFinishCallback implements ReadyCallback {
	final TrackItemClickListener itemClickListener;

	/**
	 * Notifies the activity's handler when the adapter is ready (Constructor
	 * of class: TrimFinishCallback)
	 * 
	 */
	TrimFinishCallback(final TrackItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onReady() {
		// Message 42 tells the activity handler that the adapter is ready.
		itemClickListener.activity.uiHandler.sendEmptyMessage(42);
	}
}
