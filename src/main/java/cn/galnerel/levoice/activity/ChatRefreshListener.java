/*
 * Pull-up handler for the chat list that loads more only when the last fetch filled the whole
 * limit. Pull-down does nothing.
 */
package cn.galnerel.levoice.activity;

import android.os.Handler;

import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ChatRefreshListener implements OnRefreshListener2 {
	final ChatActivity activity;

	ChatRefreshListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// A count equal to the limit, such as 10 of 10, means the page was full, so the load runs
		// after 500 ms. Otherwise the spinner is closed after 300 ms and a preset toast is shown.
		if (activity.recordCount == activity.recordLimit) {
			new Handler().postDelayed(new ChatRefreshRunnable(this), 500);
		} else {
			new Handler().postDelayed(new RefreshCompleteRunnable(this), 300);
			ToastHelper.showSecondPreset(activity.activityContext);
		}
	}
}
