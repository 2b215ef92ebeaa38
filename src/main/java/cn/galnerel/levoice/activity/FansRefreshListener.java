/*
 * Handles pull-to-refresh on the fans list. Pulling down reloads from the first page and pulling
 * up loads a further page. Without a network connection, it calls scheduleRefresh and shows the
 * bad-network toast.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.view.ToastUtils;
import cn.galnerel.levoice.R;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.galnerel.levoice.audio.ImageIntents;

import com.velnovik.android.util.ToastHelper;

class FansRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FansActivity activity;

    FansRefreshListener(FansActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (ImageIntents.isNetworkConnected(this.activity.activityContext)) {
            // isFirstPage is set before loadFans is called, so that call sees whether the first
            // page was requested.
            this.activity.isFirstPage = true;
            this.activity.loadFans();
            return;
        }
        this.activity.scheduleRefresh();
        ToastUtils.showToast(this.activity.activityContext, R.string.badNetwork, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (ImageIntents.isNetworkConnected(this.activity.activityContext)) {
            this.activity.isFirstPage = false;
            // A further page is requested only when pageIndex equals selectedIndex. Otherwise
            // scheduleRefresh is called and a preset toast is shown instead of a request.
            if (this.activity.pageIndex == this.activity.selectedIndex) {
                this.activity.loadFans();
                return;
            } else {
                this.activity.scheduleRefresh();
                ToastHelper.showSecondPreset(this.activity.activityContext);
                return;
            }
        }
        // scheduleRefresh is called on every path that does not load, including when there is no
        // network.
        this.activity.scheduleRefresh();
        ToastUtils.showToast(this.activity.activityContext, R.string.badNetwork, false);
    }
}
