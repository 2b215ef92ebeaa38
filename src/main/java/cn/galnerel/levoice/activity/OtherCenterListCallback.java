/*
 * Handles one page of the user list loaded by OtherCenterActivity, and both outcomes first end the
 * pull-to-refresh animation. On status "1" it stores the paging fields on the activity, then
 * replaces the adapter data for a first page or appends to it otherwise. After any first-page
 * load, whether it succeeded or failed, the empty-data view is shown only when otherList is null
 * or empty.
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

class OtherCenterListCallback extends LoadingCallback {
	final OtherCenterActivity activity;

	OtherCenterListCallback(OtherCenterActivity activity, String loadingTip, Context context, boolean canCancel) {
		super(loadingTip, context, canCancel);
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		activity.pullListView.onRefreshComplete();
		// Only first-page loads touch the empty view; a failed later page leaves the list and the
		// empty view as they were.
		if (activity.isFirstPage)
			if (activity.otherList == null || activity.otherList.isEmpty())
				activity.showEmptyView(activity.noDataTv, true, R.string.lv_otherCenter_noDataTip);
			else
				activity.showEmptyView(activity.noDataTv, false, R.string.lv_otherCenter_noDataTip);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		super.onSuccess(arg0);
		activity.pullListView.onRefreshComplete();
		String strJson = arg0.result;
		Logger.info("OtherCenterActivity", strJson);
		if (!TextUtils.isEmpty(strJson)) {
			BaseDataBean<BaseDataListBean<MarketDataBean>> result = null;
			try {
				result = new Gson().fromJson(strJson, new OtherCenterListTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (result == null)
				ToastHelper.showFifthPreset(activity.activityContext);
			else if ("1".equals(result.getStatus())) {
				// isover is stored in selectedPosition, and PullRefreshListener compares it with
				// offset to decide whether another page may load.
				activity.selectedPosition = result.getInfo().getIsover();
				activity.maxId = result.getInfo().getMaxid();
				activity.pageNum = result.getInfo().getNextpage();
				activity.minId = result.getInfo().getMin();
				if (activity.isFirstPage) {
					activity.otherList = result.getInfo().getList();
					activity.mAdapter.setData(activity.otherList);
				} else
					activity.mAdapter.appendData(result.getInfo().getList());
			} else
				ToastUtils.showToast(activity.activityContext, result.getMessage(), false);
		} else
			ToastHelper.showFifthPreset(activity.activityContext);
		if (activity.isFirstPage)
			if (activity.otherList == null || activity.otherList.isEmpty())
				activity.showEmptyView(activity.noDataTv, true, R.string.lv_otherCenter_noDataTip);
			else
				activity.showEmptyView(activity.noDataTv, false, R.string.lv_otherCenter_noDataTip);
	}
}
