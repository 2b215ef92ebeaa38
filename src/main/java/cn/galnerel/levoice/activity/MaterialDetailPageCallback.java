/*
 * Handles one page of flat resource items. It parses the status envelope with Gson and, on status
 * "1", takes the activity out of group mode, stores the paging values and then replaces or extends
 * the adapter's data. A syntax error leaves the entity null, and that case and an empty body both
 * show the fifth preset toast. Any other status shows the server's message instead.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MaterialDetailBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class MaterialDetailPageCallback extends LoadingCallback {

	private MaterialDetailActivity activity;

	MaterialDetailPageCallback(MaterialDetailActivity activity,
			String loadingTag, Context context, boolean isLoadingUsed) {
		super(loadingTag, context, isLoadingUsed);
		this.activity = activity;
	}

	/**
	 * Failure is left entirely to LoadingCallback; neither the refresh state nor the empty view is
	 * touched.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		String result = response.result;
		Logger.info("MaterialDetailActivity", result);
		if (!TextUtils.isEmpty(result)) {
			BaseDataBean<BaseDataListBean<MaterialDetailBean>> pageEntity = null;
			try {
				Gson gson = new Gson();
				pageEntity = gson
						.fromJson(result,
								new MaterialDetailPageTypeToken().getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			// Null here means Gson could not produce an entity from the body.
			if (pageEntity == null) {
				ToastHelper.showFifthPreset(activity.activityContext);
			} else if ("1".equals(pageEntity.getStatus())) {
				activity.isGroupMode = false;
				// The page's isover, maxid and nextpage values become the activity's item paging
				// state.
				activity.pendingIndex = pageEntity.getInfo().getIsover();
				activity.maxId = pageEntity.getInfo().getMaxid();
				activity.pageNum = pageEntity.getInfo().getNextpage();
				activity.listAdapter.setSource("gether");
				// On refresh the activity list is replaced. On load-more only the adapter gets the
				// new items, so resources is not updated here.
				if (activity.resourceFirstPage) {
					activity.resources = pageEntity.getInfo().getList();
					activity.listAdapter.setData(activity.resources);
				} else {
					activity.listAdapter.appendData(pageEntity.getInfo().getList());
				}
				// The refresh is ended only on this status "1" path, not on the toast paths.
				activity.listRefresh.onRefreshComplete();
				// The empty view follows resources, so on load-more it reflects the list as it was
				// before.
				if (activity.resources == null || activity.resources.isEmpty()) {
					activity.showEmptyView(activity.noDataText, true, 0);
				} else {
					activity.showEmptyView(activity.noDataText, false, 0);
				}
			} else {
				ToastUtils.showToast(activity.activityContext,
						pageEntity.getMessage(), false);
			}
		} else {
			ToastHelper.showFifthPreset(activity.activityContext);
		}
	}

}
