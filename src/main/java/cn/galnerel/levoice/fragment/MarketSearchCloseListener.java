/*
 * Enters search mode: shows the search field, hides the title, tab switcher and hot bar, and
 * empties the list without sending a request.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import java.util.ArrayList;

class MarketSearchCloseListener implements View.OnClickListener {
	final MarketFragment fragment;

	MarketSearchCloseListener(MarketFragment marketFragment) {
		fragment = marketFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.searchView.setVisibility(View.VISIBLE);
		fragment.titleLayout.setVisibility(View.INVISIBLE);

		fragment.adapter.setData((ArrayList) null);
		fragment.slideButton.setVisibility(View.GONE);
		fragment.hotTimeLayout.setVisibility(View.GONE);
	}
}
