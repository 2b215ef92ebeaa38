package cn.galnerel.levoice.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.galnerel.levoice.audio.ImageIntents;
import com.velnovik.android.util.ToastHelper;

/**
 * Pull-down restarts paging from the first page; pull-up loads the next page when the server
 * allows more.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final OtherCenterActivity activity;

	PullRefreshListener(final OtherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (!ImageIntents.isNetworkConnected(activity.activityContext)) {
			// Without network the refresh animation is still ended later, so the list does not
			// stay stuck refreshing.
			activity.refreshDelayed();
			ToastHelper.showNoNetwork(activity.activityContext);
		} else {
			activity.isFirstPage = true;
			// Resetting the cursors to "0" makes the next request fetch from the start.
			activity.maxId = "0";
			activity.nextPage = "0";
			activity.loadOtherListOf(activity.userInfo.getHhpid());
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (!ImageIntents.isNetworkConnected(activity.activityContext)) {
			activity.refreshDelayed();
			ToastHelper.showNoNetwork(activity.activityContext);
		} else {
			activity.isFirstPage = false;
			// More pages are fetched only when offset equals the value saved from the last
			// response's isover.
			if (activity.offset == activity.selectedPosition)
				activity.loadOtherListOf(activity.userInfo.getHhpid());
			else {
				activity.refreshDelayed();
				ToastHelper.showNoMoreData(activity.activityContext);
			}
		}
	}
}
