/*
 * Switches the list to request type "1" on tap, resetting paging and reloading the first page.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

class MarketNewTabListener implements View.OnClickListener {
	final MarketFragment fragment;

	MarketNewTabListener(MarketFragment marketFragment) {
		fragment = marketFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.dismissLoading();
		fragment.hotTimeLayout.setVisibility(View.GONE);
		// Selects part 2, while the hot tab selects part 1 and the attention tab selects part 3.
		fragment.slideButton.setSelectedPart(2);
		if ("1".equals(fragment.requestType)) {
			return;
		}
		if (fragment.cacheManager.isPlaying()) {
			fragment.cacheManager.stop();
		}
		fragment.requestType = "1";
		fragment.firstPage = true;
		fragment.maxId = "0";
		fragment.pageNum = "0";
		fragment.adapter.clear();
		// When offline, the cleared list shows the bad network text and no request is sent.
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
