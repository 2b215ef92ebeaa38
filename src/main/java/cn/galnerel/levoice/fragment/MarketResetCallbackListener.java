package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.activity.OnDoneCallback;

/**
 * On done, restarts paging from the first page and scrolls back to the top.
 */
class MarketResetCallbackListener implements OnDoneCallback {

	MarketResetCallbackListener(MarketFragment marketFragment) {
		fragment = marketFragment;
	}

	final MarketFragment fragment;

	@Override
	public void onDone() {
		// reload the first page and scroll back to the top
		fragment.firstPage = true;
		fragment.maxId = "0";
		fragment.pageNum = "0";
		fragment.requestMarketList();
		fragment.listView.setSelection(0);
	}
}
