/*
 * Switches the list to request type "2" on tap: it stops playback, resets paging, clears the
 * adapter and requests the first page if the device is online.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

class MarketHotTabListener implements View.OnClickListener {

	MarketHotTabListener(MarketFragment marketFragment) {
		fragment = marketFragment;
	}

	final MarketFragment fragment;

	@Override
	public void onClick(View view) {
		// Loading and the hot bar are left as they are; the list reply for type "2" may show the
		// bar again.
		fragment.slideButton.setSelectedPart(1);
		if ("2".equals(fragment.requestType)) {
			return;
		}
		if (fragment.cacheManager.isPlaying()) {
			fragment.cacheManager.stop();
		}
		fragment.requestType = "2";
		fragment.firstPage = true;
		fragment.maxId = "0";
		fragment.pageNum = "0";
		fragment.adapter.clear();
		if (!ImageIntents.isNetworkConnected(fragment.activity)) {
			fragment.showEmptyView(fragment.noDataText, true, R.string.badNetwork);
			return;
		}
		if (fragment.noDataText.isShown()) {
			fragment.noDataText.setVisibility(View.GONE);
		}
		fragment.requestMarketList();
	}
}
