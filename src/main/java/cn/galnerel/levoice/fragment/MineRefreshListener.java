/*
 * Drives paging of MineFragment's list from pull gestures: pulling down resets the cursor and
 * reloads the first page, pulling up asks for the next one. Both directions check the network
 * first and, when offline, call delayRefresh and show a toast instead of requesting.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.view.ToastUtils;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class MineRefreshListener implements OnRefreshListener2 {
    final MineFragment fragment;

    MineRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!ImageIntents.isNetworkConnected(fragment.activityContext)) {
            fragment.delayRefresh();
            ToastUtils.showToast(fragment.activityContext, R.string.badNetwork, false);
            return;
        }
        // Resetting maxId and pageNum to "0" makes requestList start over, and isFirstPage tells
        // the response handler to replace rather than append.
        fragment.isFirstPage = true;
        fragment.maxId = "0";
        fragment.pageNum = "0";
        fragment.requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!ImageIntents.isNetworkConnected(fragment.activityContext)) {
            fragment.delayRefresh();
            ToastUtils.showToast(fragment.activityContext, R.string.badNetwork, false);
            return;
        }
        fragment.isFirstPage = false;
        // The next page is requested only when count equals the position saved from the last
        // response's getIsover; otherwise a preset toast shows.
        if (fragment.count == fragment.position) {
            fragment.requestList();
        } else {
            fragment.delayRefresh();
            ToastHelper.showSecondPreset(fragment.activityContext);
        }
    }
}
