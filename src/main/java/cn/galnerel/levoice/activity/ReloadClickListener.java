/*
 * Stops any playback and plays sound 6. Then, if diyCache has entries, it rebuilds the shared
 * diyList from them through buildDiyBean and refreshes the adapter, overlay, loading flag,
 * remaining time and items. An empty cache leaves the list untouched.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.HHApplication;

class ReloadClickListener implements View.OnClickListener {

	final DIYActivity activity;

	ReloadClickListener(DIYActivity diyActivity) {
		activity = diyActivity;
	}

	@Override
	public void onClick(View arg0) {
		if(activity.sessionHelper.isPlaying()){
			activity.sessionHelper.stop();
		}
		activity.playSound(6, 0);
		if (!HHApplication.diyCache.isEmpty()) {
			// Clearing first makes the list match the cache's order and length exactly.
			HHApplication.diyList.clear();
			int diyLength = HHApplication.diyCache.size();

			for (int i = 0; i < diyLength; i++) {
				HHApplication.diyList.add(activity.buildDiyBean(HHApplication.diyCache.get(i), false,
						-1));
			}
			activity.diyAdapter.notifyDataSetChanged();
			activity.processingLayout.setVisibility(View.GONE);
			HHApplication.isLoading = false;
			activity.updateRemainingTime();
			activity.refreshItems();
		}
	}
}
