/*
 * Handles the reply to NewsBoxFragment's message list request, parsing it with Gson, saving the
 * paging position and minId, and replacing or appending adapter rows by isFirstPage. Success and
 * failure both close the refresh spinner and set the first-page empty view from newsList.
 */
package cn.galnerel.levoice.fragment;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.NewsBoxBean;
import cn.galnerel.levoice.http.LoadingCallback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

// 数据请求回调
class NewsBoxDataResponseHandler extends LoadingCallback {
	final NewsBoxFragment fragment;

	NewsBoxDataResponseHandler(NewsBoxFragment fragment, String text, Context ctx, boolean showToast) {
		super(text, ctx, showToast);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		fragment.refreshListView.onRefreshComplete();
		if (fragment.isFirstPage) {
			if (fragment.newsList != null && !fragment.newsList.isEmpty()) {
				fragment.showEmptyView(fragment.emptyView, false, R.string.lv_newsbox_noDataTip);
			} else {
				fragment.showEmptyView(fragment.emptyView, true, R.string.lv_newsbox_noDataTip);
			}
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		fragment.refreshListView.onRefreshComplete();
		String result = response.result;
		Logger.info("NewsBoxFragment", result);

		if (!TextUtils.isEmpty(result)) {
			Gson gson = new Gson();
			BaseDataBean<BaseDataListBean<NewsBoxBean>> mData = null;

			try {
				mData = gson.fromJson(result, new NewsBoxBeanTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			if (mData == null) {
				ToastHelper.showFifthPreset(fragment.activityContext);
			} else if ("1".equals(mData.getStatus())) {
				fragment.position = mData.getInfo().getIsover();
				// Only position and minId are read here; this handler takes no maxId or next page
				// from the reply.
				fragment.minId = mData.getInfo().getMin();

				if (fragment.isFirstPage) {
					fragment.newsList = mData.getInfo().getList();
					fragment.adapter.setData(fragment.newsList);

					// When a load flagged by isLoading returns an empty first page, the fragment's
					// listener is asked to refresh; a null list skips this.
					if (fragment.isLoading && fragment.newsList != null && fragment.newsList.isEmpty()) {
						fragment.listener.refresh();
					}
				} else {
					fragment.adapter.appendData(mData.getInfo().getList());
				}
			} else {
				// A status other than "1" shows the server message as a toast.
				ToastHelper.show(fragment.activityContext, mData.getMessage());
			}
		} else {
			ToastHelper.showFifthPreset(fragment.activityContext);
		}

		// e.g. a first page with three messages hides the no-data hint and one with none shows it;
		// later pages leave the view alone.
		if (fragment.isFirstPage) {
			if (fragment.newsList != null && !fragment.newsList.isEmpty()) {
				fragment.showEmptyView(fragment.emptyView, false, R.string.lv_newsbox_noDataTip);
			} else {
				fragment.showEmptyView(fragment.emptyView, true, R.string.lv_newsbox_noDataTip);
			}
		}
	}
}
