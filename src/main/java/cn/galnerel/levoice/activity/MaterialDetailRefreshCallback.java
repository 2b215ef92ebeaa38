package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MaterialDetailBean;
import cn.galnerel.levoice.bean.MaterialDetailClassBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a response whose "issubtype" field chooses between the class view ("1") and the item
 * page view ("0").
 */
class MaterialDetailRefreshCallback extends LoadingCallback {

	private MaterialDetailActivity activity;

	MaterialDetailRefreshCallback(MaterialDetailActivity activity,
			String loadingTag, Context context, boolean isLoadingUsed) {
		super(loadingTag, context, isLoadingUsed);
		this.activity = activity;
	}

	@Override
	public void onFailure(com.a.a.b.b error, String msg) {
		super.onFailure(error, msg);
		// The empty view is updated only on a refresh, never on a load-more failure.
		if (activity.isClassPage) {
			if (activity.isClassRefreshing) {
				if (activity.classList == null || activity.classList.isEmpty()) {
					activity.showEmptyView(activity.emptyView, true, 0);
				} else {
					activity.showEmptyView(activity.emptyView, false, 0);
				}
			}
		} else {
			if (activity.isPageRefreshing) {
				if (activity.pageList == null || activity.pageList.isEmpty()) {
					activity.showEmptyView(activity.emptyView, true, 0);
				} else {
					activity.showEmptyView(activity.emptyView, false, 0);
				}
			}
		}
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		super.onSuccess(response);
		// The pull-to-refresh spinner of whichever view is active stops before parsing, so it
		// stops even if parsing fails.
		if (activity.isClassPage) {
			activity.classRefreshView.onRefreshComplete();
		} else {
			activity.pageRefreshView.onRefreshComplete();
		}
		String result = response.a;
		Logger.info("MaterialDetailActivity", result);
		String status;
		String message;
		String issubtype;
		try {
			// If any field is missing, all three are set to null. A null status then falls through
			// to the toast with a null message.
			JSONObject json = new JSONObject(result);
			status = json.getString("status");
			message = json.getString("message");
			JSONObject infoJson = json.getJSONObject("info");
			issubtype = infoJson.getString("issubtype");
		} catch (JSONException e) {
			e.printStackTrace();
			issubtype = null;
			message = null;
			status = null;
		}
		// An issubtype other than "0" or "1" changes nothing, but the empty-view check still runs.
		if ("1".equals(status)) {
			if (!TextUtils.isEmpty(issubtype) && "1".equals(issubtype)) {
				activity.pageRefreshView.setVisibility(View.GONE);
				activity.classRefreshView.setVisibility(View.VISIBLE);
				// isClassPage is set before the body is parsed, so the empty-view logic below uses
				// the new mode.
				activity.isClassPage = true;
				Gson gson = new Gson();
				BaseDataBean<BaseDataListBean<MaterialDetailClassBean>> classEntity = gson
						.fromJson(result, new MaterialDetailClassTypeToken().getType());
				activity.classIsOver = classEntity.getInfo().getIsover();
				activity.classMaxId = classEntity.getInfo().getMaxid();
				activity.classNextPage = classEntity.getInfo().getNextpage();
				if (activity.isClassRefreshing) {
					activity.classList = classEntity.getInfo().getList();
					activity.classAdapter.setData(activity.classList);
					// After a refresh, the group that was selected is reloaded so its children
					// come back. This assumes selectedGroup is still a valid index in the new
					// list.
					if (activity.selectedGroup != -1 && activity.selectedChild != -1) {
						activity.requestClassData("1", activity.classList.get(activity.selectedGroup).getId(), activity.selectedGroup, null);
					}
				} else {
					activity.classAdapter.appendData(classEntity.getInfo().getList());
				}
			} else if (!TextUtils.isEmpty(issubtype) && "0".equals(issubtype)) {
				activity.isClassPage = false;
				activity.classRefreshView.setVisibility(View.GONE);
				activity.pageRefreshView.setVisibility(View.VISIBLE);
				Gson gson = new Gson();
				BaseDataBean<BaseDataListBean<MaterialDetailBean>> pageEntity = gson
						.fromJson(result, new MaterialDetailItemTypeToken().getType());
				activity.pageIsOver = pageEntity.getInfo().getIsover();
				activity.pageMaxId = pageEntity.getInfo().getMaxid();
				activity.pageNextPage = pageEntity.getInfo().getNextpage();
				if (activity.isPageRefreshing) {
					activity.pageList = pageEntity.getInfo().getList();
					activity.pageAdapter.setData(activity.pageList);
				} else {
					activity.pageAdapter.appendData(pageEntity.getInfo().getList());
				}
			}
		} else {
			ToastUtils.showToast(activity.activityContext, message, false);
		}
		// The empty state is judged only on a refresh. Load-more results leave it as it is.
		if (activity.isClassPage) {
			if (activity.isClassRefreshing) {
				if (activity.classList == null || activity.classList.isEmpty()) {
					activity.showEmptyView(activity.emptyView, true, 0);
				} else {
					activity.showEmptyView(activity.emptyView, false, 0);
				}
			}
		} else {
			if (activity.isPageRefreshing) {
				if (activity.pageList == null || activity.pageList.isEmpty()) {
					activity.showEmptyView(activity.emptyView, true, 0);
				} else {
					activity.showEmptyView(activity.emptyView, false, 0);
				}
			}
		}
	}

}
