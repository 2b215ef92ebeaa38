/*
 * Clears the search text and empties the list by passing null to the adapter, without sending a
 * new request.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import java.util.ArrayList;

class MarketClearSearchListener implements View.OnClickListener {
	final MarketFragment fragment;

	MarketClearSearchListener(MarketFragment marketFragment) {
		fragment = marketFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.searchView.setText("");
		fragment.adapter.setData((ArrayList) null);
	}
}
