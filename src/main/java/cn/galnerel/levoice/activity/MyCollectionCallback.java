/*
 * Handles one page of collected market items. On status "1" it stores the paging values, then
 * replaces items and the adapter data for a first page, or adds the page to both for load-more.
 * Success and failure both end the pull-to-refresh first. For a first page only, they show or hide
 * the no-data view with lv_collection_noDataTip, depending on whether items is empty.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class MyCollectionCallback extends LoadingCallback {

	private MyCollectionActivity activity;

	MyCollectionCallback(MyCollectionActivity activity, String loadingTag,
			Context context, boolean isLoadingUsed) {
		super(loadingTag, context, isLoadingUsed);
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		// The refresh is ended before anything else, so it stops even when parsing fails below.
		activity.listRefresh.onRefreshComplete();
		if (activity.firstPage) {
			if (activity.items == null
					|| activity.items.isEmpty()) {
				activity.showEmptyView(activity.noDataText, true,
						R.string.lv_collection_noDataTip);
			} else {
				activity.showEmptyView(activity.noDataText, false,
						R.string.lv_collection_noDataTip);
			}
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		activity.listRefresh.onRefreshComplete();
		String result = response.result;
		Logger.info("MyCollectionActivity", result);
		if (!TextUtils.isEmpty(result)) {
			BaseDataBean<BaseDataListBean<MarketDataBean>> collectionEntity = null;
			try {
				Gson gson = new Gson();
				collectionEntity = gson
						.fromJson(result, new MyCollectionTypeToken().getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (collectionEntity == null) {
				ToastHelper.showFifthPreset(activity.activityContext);
			} else if ("1".equals(collectionEntity.getStatus())) {
				// isover is stored in selectedPosition, which the refresh listener compares with
				// pageIndex before loading more.
				activity.selectedPosition = collectionEntity.getInfo().getIsover();
				activity.maxId = collectionEntity.getInfo().getMaxid();
				activity.pageNum = collectionEntity.getInfo().getNextpage();
				if (activity.firstPage) {
					activity.items = collectionEntity.getInfo().getList();
					activity.adapter.setData(activity.items);
				} else {
					// Load-more adds the page to items too, so positions past the first page
					// match the adapter's rows.
					activity.items.addAll(collectionEntity.getInfo().getList());
					activity.adapter.appendData(collectionEntity.getInfo().getList());
				}
			} else {
				ToastUtils.showToast(activity.activityContext,
						collectionEntity.getMessage(), false);
			}
		} else {
			ToastHelper.showFifthPreset(activity.activityContext);
		}
		// This runs after every outcome, so a first page with an unreadable body and no earlier
		// items still shows the no-data view.
		if (activity.firstPage) {
			if (activity.items == null
					|| activity.items.isEmpty()) {
				activity.showEmptyView(activity.noDataText, true,
						R.string.lv_collection_noDataTip);
			} else {
				activity.showEmptyView(activity.noDataText, false,
						R.string.lv_collection_noDataTip);
			}
		}
	}

}
