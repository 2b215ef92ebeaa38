/*
 * Only pulling up acts. A full page means more history may exist, so loading is scheduled;
 * otherwise the refresh is ended and a toast is shown.
 */
package cn.galnerel.levoice.activity;

import android.os.Handler;

import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RoomChatRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final RoomChatActivity activity;

    RoomChatRefreshListener(RoomChatActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
    }

    /**
     * For example, pageCount 10 with loadedCount 10 schedules LoadMoreRunnable after 500 ms, while
     * loadedCount 7 ends the refresh after 300 ms.
     */
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //已加载条数等于pageCount时，pageCount累加10条以获取更多
        if (activity.loadedCount == activity.pageCount)
            new Handler().postDelayed(new LoadMoreRunnable(this), 500L);
        else {
            new Handler().postDelayed(new RoomChatRefreshCompleteRunnable(this), 300L);
            ToastHelper.showSecondPreset(activity.activityContext);
        }
    }
}
