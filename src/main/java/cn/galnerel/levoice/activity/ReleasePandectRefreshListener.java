/*
 * Pull-to-refresh handler for the released-room list. When offline, either direction only calls
 * delayRefresh and shows the badNetwork toast. Pulling down sets isFirstPage so
 * ReleasePandectCallback replaces the list. Pulling up clears it so the callback appends, and it
 * requests only when pageIndex equals lastPosition.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.view.ToastUtils;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ReleasePandectRefreshListener implements OnRefreshListener2 {
	ReleasePandectRefreshListener(ReleasePandectActivity activity) {
		this.activity = activity;
	}

    @Override
    // 下拉刷新，每次重新加载数据列表
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!ImageIntents.isNetworkConnected(activity.activityContext)) {
            // Paths that send no request go through delayRefresh; paths that send one leave the
            // list to the reply callback.
            activity.delayRefresh();
            ToastUtils.showToast(activity.activityContext, R.string.badNetwork, false);
            return;
        }
        activity.isFirstPage = true;
        activity.requestList();
    }

    @Override
    // 上拉刷新，将列表增加相应页数的数据量
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!ImageIntents.isNetworkConnected(activity.activityContext)) {
            activity.delayRefresh();
            ToastUtils.showToast(activity.activityContext, R.string.badNetwork, false);
            return;
        }
        activity.isFirstPage = false;
        // isFirstPage is already false here even when no request follows; in that case the preset
        // toast is shown instead.
        if (activity.pageIndex == activity.lastPosition) {
            activity.requestList();
        } else {
            activity.delayRefresh();
            ToastHelper.showSecondPreset(activity.activityContext);
        }
    }

	private final ReleasePandectActivity activity;
}
