/*
 * Handles pull gestures on the suggestion list. A pull down reloads from the first page, and a
 * pull up loads the next page only while selectedIndex equals pageIndex.
 */
package cn.galnerel.levoice.fragment;

import android.os.Handler;

import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SuggustRefreshListener implements
		PullToRefreshBase.OnRefreshListener2 {
	final SuggustFragment fragment;

	SuggustRefreshListener(SuggustFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.firstPage = true;
		fragment.loadOpinionList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.firstPage = false;
		if (fragment.selectedIndex == fragment.pageIndex) {
			fragment.loadOpinionList();
		} else {
			// Otherwise the refresh header closes after 300 ms and ToastHelper's second preset is
			// shown.
			new Handler().postDelayed(new SuggustRefreshCompleteRunnable(
					this), 300L);
			ToastHelper.showSecondPreset(fragment.newsBoxActivity);
		}
	}
}
