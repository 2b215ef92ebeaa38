/*
 * Handles pull-to-refresh gestures on the market list: pulling down reloads from the first page,
 * and pulling up loads the next page.
 */
package cn.galnerel.levoice.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.galnerel.levoice.audio.ImageIntents;
import com.velnovik.android.util.ToastHelper;

class MarketPullListener implements PullToRefreshBase.OnRefreshListener2 {
	final MarketFragment fragment;

	MarketPullListener(MarketFragment marketFragment) {
		fragment = marketFragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// When offline, no request is made; delayRefresh runs and a preset toast is shown.
		if (!ImageIntents.isNetworkConnected(fragment.activity)) {
			fragment.delayRefresh();
			ToastHelper.showThirdPreset(fragment.activity);
			return;
		}
		fragment.firstPage = true;
		fragment.maxId = "0";
		fragment.pageNum = "0";
		fragment.requestMarketList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (!ImageIntents.isNetworkConnected(fragment.activity)) {
			fragment.delayRefresh();
			ToastHelper.showThirdPreset(fragment.activity);
			return;
		}
		fragment.firstPage = false;
		// More pages are requested only when pageIndex equals lastRoomId, the isover value from
		// the last list reply; otherwise the pull ends with a different toast.
		if (fragment.pageIndex == fragment.lastRoomId) {
			fragment.requestMarketList();
			return;
		}
		fragment.delayRefresh();
		ToastHelper.showSecondPreset(fragment.activity);
	}
}
