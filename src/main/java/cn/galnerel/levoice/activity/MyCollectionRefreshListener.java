package cn.galnerel.levoice.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.galnerel.levoice.audio.ImageIntents;
import com.velnovik.android.util.ToastHelper;

/**
 * Pull-down reloads from the start, pull-up loads the next page. Both stop first when the network
 * is down.
 */
class MyCollectionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	
	private MyCollectionActivity activity;
	
	MyCollectionRefreshListener(MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 刷新数据
		if (!ImageIntents.isNetworkConnected(activity.activityContext)) {
			activity.stopRefreshing();
			ToastHelper.showPresetC(activity.activityContext);
		} else {
			activity.isRefreshing = true;
			// Setting maxId and nextPage back to "0" makes the next request fetch the first page.
			activity.maxId = "0";
			activity.nextPage = "0";
			activity.requestPage();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 加载更多数据
		if (!ImageIntents.isNetworkConnected(activity.activityContext)) {
			activity.stopRefreshing();
			ToastHelper.showPresetC(activity.activityContext);
		} else {
			activity.isRefreshing = false;
			// More is loaded only while loadedIsOver equals isOver. Otherwise the "no more data"
			// toast is shown.
			if (activity.loadedIsOver == activity.isOver) {
				activity.requestPage();
			} else {
				activity.stopRefreshing();
				ToastHelper.showPresetB(activity.activityContext);
			}
		}
	}

}
