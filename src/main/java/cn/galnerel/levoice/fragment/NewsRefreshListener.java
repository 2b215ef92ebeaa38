/*
 * Handles pulls on NewsFragment's list by posting delayed tasks on the calling thread's Handler:
 * 500 ms for a pull-down, and for a pull-up 500 ms when listSize equals pageIndex, or else 300 ms
 * with a preset toast.
 */
package cn.galnerel.levoice.fragment;

import android.os.Handler;

import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class NewsRefreshListener implements OnRefreshListener2 {
    final NewsFragment fragment;

    NewsRefreshListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        new Handler().postDelayed(new NewsRefreshFinishTask(this), 500L);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (fragment.listSize == fragment.pageIndex) {
            new Handler().postDelayed(new NewsRefreshIncrementTask(this), 500L);
        } else {
            new Handler().postDelayed(new NewsRefreshCompleteTask(this), 300L);
            ToastHelper.showSecondPreset(fragment.activity);
        }
    }
}
