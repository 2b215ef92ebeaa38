/*
 * Turns pull gestures on NewsBoxFragment's list into requestNewsList calls, with no network check
 * before either request.
 */
package cn.galnerel.levoice.fragment;

import android.os.Handler;

import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class NewsBoxRefreshListener implements OnRefreshListener2 {
	final NewsBoxFragment fragment;

	NewsBoxRefreshListener(NewsBoxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.isFirstPage = true;
		fragment.requestNewsList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.isFirstPage = false;
		if (fragment.count == fragment.position) {
			fragment.requestNewsList();
		} else {
			// No request is sent here, so the spinner is closed by a runnable posted 300 ms later
			// on the calling thread's looper.
			new Handler().postDelayed(new NewsBoxRefreshCompleteRunnable(this), 300L);
			ToastHelper.showSecondPreset(fragment.activityContext);
		}
	}
}
