/*
 * Pull-to-refresh handler for the search list. In local mode, either direction only calls
 * delayRefresh and reloads nothing. In online mode, both directions first check the network and,
 * when offline, call delayRefresh and show the badNetwork toast. Pulling down restarts paging;
 * pulling up continues only when pageIndex equals lastPosition.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.view.ToastUtils;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class SearchRefreshListener implements OnRefreshListener2 {
	SearchRefreshListener(ResourceSearchActivity activity) {
		this.activity = activity;
	}

	// 下拉刷新，每次重新加载数据列表
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if ("searchOnline".equals(activity.searchType)) {
			// 在线资源网络查询
			if (!ImageIntents.isNetworkConnected(activity.activityContext)) {
                activity.delayRefresh();
                ToastUtils.showToast(activity.activityContext, R.string.badNetwork, false);
                return;
            }
            // Same reset as SearchClickListener: isFirstPage makes SearchCallback replace the
            // list, and maxId and pageNum restart at "0".
            activity.isFirstPage = true;
            activity.maxId = "0";
            activity.pageNum = "0";
            activity.requestOnlineSearch(activity.searchEdit.getText().toString());
        } else {
			// 本地资源查询
			activity.delayRefresh();
        }
	}

	// 上拉刷新，将列表增加相应页数的数据量
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if ("searchOnline".equals(activity.searchType)) {
			// 在线资源网络查询
			if (!ImageIntents.isNetworkConnected(activity.activityContext)) {
                activity.delayRefresh();
                ToastUtils.showToast(activity.activityContext, R.string.badNetwork, false);
                return;
            }
            // Set before the check, so isFirstPage is false even when no request is sent.
            activity.isFirstPage = false;
            if (activity.pageIndex == activity.lastPosition) {
                activity.requestOnlineSearch(activity.searchEdit.getText().toString());
            } else {
                // No request is sent here, so the refresh goes through delayRefresh and the preset
                // toast is shown.
                activity.delayRefresh();
                ToastHelper.showSecondPreset(activity.activityContext);
            }
        } else {
			// 本地资源查询
			activity.delayRefresh();
        }
	}

	private final ResourceSearchActivity activity;
}
