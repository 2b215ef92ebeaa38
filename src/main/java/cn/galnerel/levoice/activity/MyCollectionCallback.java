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

/**
 * Handles a collection page response, replacing the list on refresh and appending on load-more.
 */
class MyCollectionCallback extends LoadingCallback {

	private MyCollectionActivity activity;

	MyCollectionCallback(MyCollectionActivity activity, String loadingTag,
			Context context, boolean isLoadingUsed) {
		super(loadingTag, context, isLoadingUsed);
		this.activity = activity;
	}

	@Override
	public void onFailure(com.a.a.b.b error, String msg) {
		super.onFailure(error, msg);
		// On a failed refresh the empty tip shows only when no data was held before. Load-more
		// failures leave the view alone.
		if (activity.isRefreshing) {
			if (activity.collectionList == null
					|| activity.collectionList.isEmpty()) {
				activity.showEmptyView(activity.tipView, true,
						R.string.lv_collection_noDataTip);
			} else {
				activity.showEmptyView(activity.tipView, false,
						R.string.lv_collection_noDataTip);
			}
		}
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		super.onSuccess(response);
		// The spinner stops before parsing, so it stops even for an empty or bad response.
		activity.refreshView.onRefreshComplete();
		String result = response.a;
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
				ToastHelper.showPresetE(activity.activityContext);
			} else if ("1".equals(collectionEntity.getStatus())) {
				// The paging state is updated only on success. A failed response keeps the old
				// cursor for the next load.
				activity.isOver = collectionEntity.getInfo().getIsover();
				activity.maxId = collectionEntity.getInfo().getMaxid();
				activity.nextPage = collectionEntity.getInfo().getNextpage();
				if (activity.isRefreshing) {
					activity.collectionList = collectionEntity.getInfo().getList();
					activity.adapter.setData(activity.collectionList);
				} else {
					// Load-more adds items only to the adapter, so collectionList still holds the
					// first page.
					activity.adapter.appendData(collectionEntity.getInfo().getList());
				}
			} else {
				ToastUtils.showToast(activity.activityContext,
						collectionEntity.getMessage(), false);
			}
		} else {
			ToastHelper.showPresetE(activity.activityContext);
		}
		// The empty tip is re-checked only on a refresh, using the list that may just have been
		// replaced.
		if (activity.isRefreshing) {
			if (activity.collectionList == null
					|| activity.collectionList.isEmpty()) {
				activity.showEmptyView(activity.tipView, true,
						R.string.lv_collection_noDataTip);
			} else {
				activity.showEmptyView(activity.tipView, false,
						R.string.lv_collection_noDataTip);
			}
		}
	}

}
