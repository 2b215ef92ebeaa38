/*
 * Implements pull-down and pull-up loading for the cost detail list. Each direction first sets
 * isFirstLoad so CostDetailCallback knows whether to replace or append. With no network it posts
 * the delayed action and shows a toast instead of requesting.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.audio.ImageIntents;

import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * <p>
 * Desc: Implementation for pulling-refresh
 * <p>
 */
class CostDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

   final CostDetailActivity costDetailActivity;

    CostDetailRefreshListener(CostDetailActivity costDetailActivity) {
        super();
        this.costDetailActivity = costDetailActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {// 下拉
        // Pull-down always counts as a fresh first load, so the reply replaces the list.
        costDetailActivity.isFirstLoad = true;
        if (!ImageIntents.isNetworkConnected(costDetailActivity.activityContext)) {
            // Offline, the delayed action is posted so the refresh indicator can still be ended,
            // along with the third preset toast.
            costDetailActivity.postDelayedAction();
            ToastHelper.showThirdPreset(costDetailActivity.activityContext);
        } else {
            costDetailActivity.loadData2();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {// 上拉
        costDetailActivity.isFirstLoad = false;
        if (!ImageIntents.isNetworkConnected(costDetailActivity.activityContext)) {
            costDetailActivity.postDelayedAction();
            ToastHelper.showThirdPreset(costDetailActivity.activityContext);
        } else {
            // Loads more only when pendingIndex, taken from the last reply's isover, equals
            // pageIndex; otherwise it shows the second preset toast.
            if (costDetailActivity.pendingIndex == costDetailActivity.pageIndex) {
                costDetailActivity.loadData2();
            } else {
                costDetailActivity.postDelayedAction();
                ToastHelper.showSecondPreset(costDetailActivity.activityContext);
            }
        }
    }

}
