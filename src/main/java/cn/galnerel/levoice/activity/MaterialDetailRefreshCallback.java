/*
 * Handles a refresh or load-more response whose info.issubtype picks the layout. The value "1"
 * shows the expandable list and fills groups, and "0" shows the flat list and fills resources. The
 * body is read twice: org.json reads status, message and issubtype, then Gson parses the body into
 * the matching bean type. The isGroupMode flag set here decides which list's refresh is ended, and
 * which first-page flag and list drive the empty view, on success and on failure alike.
 */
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class MaterialDetailRefreshCallback extends LoadingCallback {

	private MaterialDetailActivity activity;

	MaterialDetailRefreshCallback(MaterialDetailActivity activity,
			String loadingTag, Context context, boolean isLoadingUsed) {
		super(loadingTag, context, isLoadingUsed);
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		// On failure only the empty view is updated, and only when a first page was requested in
		// the current mode. A failed load-more leaves the view as it is.
		if (activity.isGroupMode) {
			if (activity.groupFirstPage) {
				if (activity.groups == null || activity.groups.isEmpty()) {
					activity.showEmptyView(activity.noDataText, true, 0);
				} else {
					activity.showEmptyView(activity.noDataText, false, 0);
				}
			}
		} else {
			if (activity.resourceFirstPage) {
				if (activity.resources == null || activity.resources.isEmpty()) {
					activity.showEmptyView(activity.noDataText, true, 0);
				} else {
					activity.showEmptyView(activity.noDataText, false, 0);
				}
			}
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		// The refresh is ended for the list of the mode in effect before this response, because
		// isGroupMode may change below.
		if (activity.isGroupMode) {
			activity.expListRefresh.onRefreshComplete();
		} else {
			activity.listRefresh.onRefreshComplete();
		}
		String result = response.result;
		Logger.info("MaterialDetailActivity", result);
		String status;
		String message;
		String issubtype;
		// A malformed body or any missing key sets all three values to null. Status then fails the
		// "1" check and the else branch shows a toast with a null message.
		try {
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
		if ("1".equals(status)) {
			// An issubtype other than "1" or "0" changes neither the mode nor any data.
			if (!TextUtils.isEmpty(issubtype) && "1".equals(issubtype)) {
				activity.listRefresh.setVisibility(View.GONE);
				activity.expListRefresh.setVisibility(View.VISIBLE);
				// isGroupMode is set before the body is parsed, so the empty-view logic below uses
				// the new mode.
				activity.isGroupMode = true;
				Gson gson = new Gson();
				BaseDataBean<BaseDataListBean<MaterialDetailClassBean>> classEntity = gson
						.fromJson(result, new MaterialDetailClassTypeToken().getType());
				// Group paging is kept in its own fields, apart from pendingIndex, maxId and
				// pageNum, so each mode keeps its own position.
				activity.groupIndex = classEntity.getInfo().getIsover();
				activity.groupMaxId = classEntity.getInfo().getMaxid();
				activity.groupPageNum = classEntity.getInfo().getNextpage();
				if (activity.groupFirstPage) {
					activity.groups = classEntity.getInfo().getList();
					activity.expAdapter.setGroups(activity.groups);
					// After a refresh, the group that was selected is reloaded so its children
					// come back. This is skipped if groupPosition is no longer a valid index in
					// the new list.
					if (activity.groupPosition != -1 && activity.childPosition != -1
							&& activity.groupPosition < activity.groups.size()) {
						activity.requestResourceDetail("1", activity.groups.get(activity.groupPosition).getId(), activity.groupPosition, null);
					}
				} else {
					// On load-more only the adapter receives the new groups; the groups field
					// keeps the first page's list.
					activity.expAdapter.appendGroups(classEntity.getInfo().getList());
				}
			} else if (!TextUtils.isEmpty(issubtype) && "0".equals(issubtype)) {
				activity.isGroupMode = false;
				activity.expListRefresh.setVisibility(View.GONE);
				activity.listRefresh.setVisibility(View.VISIBLE);
				Gson gson = new Gson();
				BaseDataBean<BaseDataListBean<MaterialDetailBean>> pageEntity = gson
						.fromJson(result, new MaterialDetailItemTypeToken().getType());
				activity.pendingIndex = pageEntity.getInfo().getIsover();
				activity.maxId = pageEntity.getInfo().getMaxid();
				activity.pageNum = pageEntity.getInfo().getNextpage();
				if (activity.resourceFirstPage) {
					activity.resources = pageEntity.getInfo().getList();
					activity.listAdapter.setData(activity.resources);
				} else {
					// As with groups, load-more here updates the adapter but leaves resources as
					// the first page's list.
					activity.listAdapter.appendData(pageEntity.getInfo().getList());
				}
			}
		} else {
			ToastUtils.showToast(activity.activityContext, message, false);
		}
		// This applies the same empty-view rule as onFailure, but uses the mode this response may
		// have set. For example, a first-page reply with issubtype "1" and an empty list shows the
		// no-data view.
		if (activity.isGroupMode) {
			if (activity.groupFirstPage) {
				if (activity.groups == null || activity.groups.isEmpty()) {
					activity.showEmptyView(activity.noDataText, true, 0);
				} else {
					activity.showEmptyView(activity.noDataText, false, 0);
				}
			}
		} else {
			if (activity.resourceFirstPage) {
				if (activity.resources == null || activity.resources.isEmpty()) {
					activity.showEmptyView(activity.noDataText, true, 0);
				} else {
					activity.showEmptyView(activity.noDataText, false, 0);
				}
			}
		}
	}

}
