/*
 * Drives paging of the official library grid. Pull-down does nothing. Pull-up loads the next page
 * only when the network is up and count equals position; otherwise it calls delayInit and shows a
 * toast.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.view.ToastUtils;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 刷新Listener
class OfficialPullToRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final OfficialFragment fragment;

    OfficialPullToRefreshListener(final OfficialFragment fragment) {
        this.fragment = fragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    // 上拉加载更多
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // This is set first so that the reply is appended rather than replacing the grid.
        fragment.isFirstPage = false;
        if (!ImageIntents.isNetworkConnected(fragment.activityContext)) {
            fragment.delayInit();
            ToastUtils.showToast(fragment.activityContext, R.string.badNetwork, false);
            return;
        }
        // position is filled from the reply's isover field, and any value other than count stops
        // paging here.
        if (fragment.count == fragment.position) {
            fragment.loadType(fragment.pageIndex);
        } else {
            fragment.delayInit();
            ToastHelper.showSecondPreset(fragment.activityContext);
        }
    }
}
