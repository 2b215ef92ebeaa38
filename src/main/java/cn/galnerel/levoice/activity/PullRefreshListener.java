/*
 * Handles pull-down and pull-up gestures on OtherCenterActivity's list. Without a network
 * connection, both gestures just end the refresh and toast a bad-network message.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.view.ToastUtils;
import cn.galnerel.levoice.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.galnerel.levoice.audio.ImageIntents;
import com.velnovik.android.util.ToastHelper;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final OtherCenterActivity activity;

	PullRefreshListener(final OtherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (!ImageIntents.isNetworkConnected(activity.activityContext)) {
			activity.refreshDelayed();
			ToastUtils.showToast(activity.activityContext, R.string.badNetwork, false);
		} else {
			// Pulling down restarts paging: maxId and pageNum are reset to "0", and the next
			// response replaces the list.
			activity.isFirstPage = true;
			activity.maxId = "0";
			activity.pageNum = "0";
			activity.loadOtherList(activity.userInfo.getHhpid());
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (!ImageIntents.isNetworkConnected(activity.activityContext)) {
			activity.refreshDelayed();
			ToastUtils.showToast(activity.activityContext, R.string.badNetwork, false);
		} else {
			activity.isFirstPage = false;
			// A further page is requested only when offset equals selectedPosition, which the list
			// callback sets from isover; otherwise the refresh ends and a preset toast is shown.
			if (activity.offset == activity.selectedPosition)
				activity.loadOtherList(activity.userInfo.getHhpid());
			else {
				activity.refreshDelayed();
				ToastHelper.showSecondPreset(activity.activityContext);
			}
		}
	}
}
