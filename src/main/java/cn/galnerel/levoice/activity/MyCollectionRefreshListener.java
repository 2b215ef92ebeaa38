/*
 * Drives pull-down refresh and pull-up load-more for the collection list. With no network, both
 * only call refreshDelayed and show the third preset toast. Refresh resets paging to "0" and sets
 * firstPage so the callback replaces items; load-more clears firstPage so the callback appends.
 */
package cn.galnerel.levoice.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.galnerel.levoice.audio.ImageIntents;
import com.velnovik.android.util.ToastHelper;

class MyCollectionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	
	private MyCollectionActivity activity;
	
	MyCollectionRefreshListener(MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 刷新数据
		if (!ImageIntents.isNetworkConnected(activity.activityContext)) {
			activity.refreshDelayed();
			ToastHelper.showThirdPreset(activity.activityContext);
		} else {
			activity.firstPage = true;
			activity.maxId = "0";
			activity.pageNum = "0";
			activity.loadCollections();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 加载更多数据
		if (!ImageIntents.isNetworkConnected(activity.activityContext)) {
			activity.refreshDelayed();
			ToastHelper.showThirdPreset(activity.activityContext);
		} else {
			activity.firstPage = false;
			// More is loaded only when pageIndex equals selectedPosition, the isover value from
			// the last page. Otherwise the refresh is ended and the second preset toast is shown.
			if (activity.pageIndex == activity.selectedPosition) {
				activity.loadCollections();
			} else {
				activity.refreshDelayed();
				ToastHelper.showSecondPreset(activity.activityContext);
			}
		}
	}

}
