/*
 * On click, resets the paging cursors to zero and requests the first page of the current list type
 * again.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

class MarketRefreshClickListener implements View.OnClickListener {
	final MarketFragment fragment;

	MarketRefreshClickListener(MarketFragment marketFragment) {
		fragment = marketFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.firstPage = true;
		fragment.maxId = "0";
		fragment.pageNum = "0";
		fragment.requestMarketList();
	}
}
