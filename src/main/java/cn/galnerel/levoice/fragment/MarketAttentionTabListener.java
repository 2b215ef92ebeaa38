/*
 * Switches the market list to request type "3" when its tab is tapped, resetting paging and
 * reloading.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

class MarketAttentionTabListener implements View.OnClickListener {
	final MarketFragment fragment;

	MarketAttentionTabListener(MarketFragment marketFragment) {
		fragment = marketFragment;
	}

	@Override
	public void onClick(View view) {
		// Loading and the hot countdown bar are cleared before the same-tab check, so a repeat tap
		// also hides them.
		fragment.dismissLoading();
		fragment.hotTimeLayout.setVisibility(View.GONE);
		fragment.slideButton.setSelectedPart(3);
		if ("3".equals(fragment.requestType)) {
			return;
		}
		if (fragment.cacheManager.isPlaying()) {
			fragment.cacheManager.stop();
		}
		// Paging restarts at zero so the next reply replaces the list.
		fragment.requestType = "3";
		fragment.firstPage = true;
		fragment.maxId = "0";
		fragment.pageNum = "0";
		fragment.adapter.clear();
		if (!ImageIntents.isNetworkConnected(fragment.activity)) {
			fragment.showEmptyView(fragment.noDataText, true,
					R.string.badNetwork);
			return;
		}
		if (fragment.noDataText.isShown()) {
			fragment.noDataText.setVisibility(View.GONE);
		}
		fragment.requestMarketList();
	}
}
