package cn.galnerel.levoice.fragment;

import android.view.View;

import java.util.ArrayList;

/**
 * Shows the search bar again, clears the list, and hides the tab switcher and the countdown.
 */
class MarketSearchCloseListener implements View.OnClickListener {
	final MarketFragment fragment;

	MarketSearchCloseListener(MarketFragment marketFragment) {
		fragment = marketFragment;
	}

	@Override
	public void onClick(View view) {
		// Visibility values: 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE.
		fragment.searchView.setVisibility(0);
		fragment.titleLayout.setVisibility(4);

		fragment.adapter.setData((ArrayList) null);
		fragment.slideButton.setVisibility(8);
		fragment.hotTimeLayout.setVisibility(8);
	}
}
