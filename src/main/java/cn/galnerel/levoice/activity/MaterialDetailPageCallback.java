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

/**
 * Handles a page of material items, replacing the list on refresh and appending on load-more.
 */
class MaterialDetailPageCallback extends LoadingCallback {

	private MaterialDetailActivity activity;

	MaterialDetailPageCallback(MaterialDetailActivity activity,
			String loadingTag, Context context, boolean isLoadingUsed) {
		super(loadingTag, context, isLoadingUsed);
		this.activity = activity;
	}

	@Override
	public void onFailure(com.a.a.b.b error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		super.onSuccess(response);
		String result = response.a;
		Logger.info("MaterialDetailActivity", result);
		if (!TextUtils.isEmpty(result)) {
			BaseDataBean<BaseDataListBean<MaterialDetailBean>> pageEntity = null;
			try {
				Gson gson = new Gson();
				// A parse error leaves pageEntity null, and that is reported below as a preset
				// error.
				pageEntity = gson
						.fromJson(result,
								new MaterialDetailPageTypeToken().getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (pageEntity == null) {
				ToastHelper.showPresetE(activity.activityContext);
			} else if ("1".equals(pageEntity.getStatus())) {
				// A page response means the item list is shown, not the class view.
				activity.isClassPage = false;
				activity.pageIsOver = pageEntity.getInfo().getIsover();
				activity.pageMaxId = pageEntity.getInfo().getMaxid();
				activity.pageNextPage = pageEntity.getInfo().getNextpage();
				activity.pageAdapter.setType("gether");
				// On refresh the activity list is replaced. On load-more only the adapter gets the
				// new items, so pageList is not updated here.
				if (activity.isPageRefreshing) {
					activity.pageList = pageEntity.getInfo().getList();
					activity.pageAdapter.setData(activity.pageList);
				} else {
					activity.pageAdapter.appendData(pageEntity.getInfo().getList());
				}
				activity.pageRefreshView.onRefreshComplete();
				// The empty view follows pageList, so on load-more it reflects the list as it was
				// before.
				if (activity.pageList == null || activity.pageList.isEmpty()) {
					activity.showEmptyView(activity.emptyView, true, 0);
				} else {
					activity.showEmptyView(activity.emptyView, false, 0);
				}
			} else {
				ToastUtils.showToast(activity.activityContext,
						pageEntity.getMessage(), false);
			}
		} else {
			ToastHelper.showPresetE(activity.activityContext);
		}
	}

}
