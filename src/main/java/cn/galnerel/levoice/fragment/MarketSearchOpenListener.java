/*
 * Leaves search mode: hides the search field, restores the title and tab switcher, clears the
 * search text and reloads the first page.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

class MarketSearchOpenListener implements View.OnClickListener {
	final MarketFragment fragment;

	MarketSearchOpenListener(MarketFragment marketFragment) {
		fragment = marketFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.searchView.setVisibility(View.INVISIBLE);
		fragment.slideButton.setVisibility(View.VISIBLE);
		fragment.titleLayout.setVisibility(View.VISIBLE);

		// The hot bar comes back only for type "2", the one type that uses the countdown.
		if ("2".equals(fragment.requestType)) {
			fragment.hotTimeLayout.setVisibility(View.VISIBLE);
		}
		// The text is cleared before the request, so the list reply sees an empty search and may
		// start the countdown.
		fragment.searchView.setText("");

		fragment.firstPage = true;
		fragment.maxId = "0";
		fragment.pageNum = "0";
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
