/*
 * Handles the HTTP reply for AttentionActivity's followed-users list. Gson parses the JSON into a
 * status wrapper around a paged list. On status "1" the callback updates the activity's paging
 * fields, user list, adapter and recommendation banner, and a first load replaces the list while
 * later loads append to it. After a first load, whether it succeeded or failed, the empty-state
 * tip is shown only when the list is null or empty.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.FocusUserBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class AttentionListCallback extends LoadingCallback {
	final AttentionActivity activity;

	AttentionListCallback(AttentionActivity activity, String url,
			Context context, boolean showLoading) {
		super(url, context, showLoading);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		super.onSuccess(arg0);
		// Ends the pull-to-refresh spinner before any parsing, so it stops even when the body is
		// empty or cannot be parsed.
		activity.refreshListView.onRefreshComplete();
		String userJson = arg0.result;
		Logger.info("AttentionActivity", userJson);
		if (!TextUtils.isEmpty(userJson)) {
			FocusListTypeToken tt = new FocusListTypeToken(this);
			BaseDataBean<BaseDataListBean<FocusUserBean>> bean = null;
			try {
				// Malformed JSON is caught and leaves bean null, which leads to the generic preset
				// toast below.
				bean = new Gson().fromJson(userJson, tt.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (bean == null) {
				ToastHelper.showFifthPreset(activity.activityContext);
			} else if ("1".equals(bean.getStatus())) {
				// The paging markers from the response overwrite the activity's fields on every
				// successful page, whether it is the first page or a later one.
				activity.selectedIndex = bean.getInfo().getIsover();
				activity.minId = bean.getInfo().getMin();
				if (activity.isFirstLoad) {
					activity.focusUsers = bean.getInfo().getList();
					activity.adapter.setData(activity.focusUsers);
				} else {
					// Appending to both focusUsers and the adapter keeps them in step. This addAll
					// relies on focusUsers having been set by an earlier first load.
					activity.focusUsers.addAll(bean.getInfo().getList());
					activity.adapter.appendData(bean.getInfo().getList());
				}
				String recommendCount = bean.getInfo().getAdd_foucus_count();
				// Any count other than the exact string "0", including null, shows the banner with
				// that count.
				if (!"0".equals(recommendCount)) {
					activity.recommendLayout.setVisibility(View.VISIBLE);
					activity.addFriendNumText.setText("您有" + recommendCount
							+ "位可能认识的人");
				} else{
					activity.recommendLayout.setVisibility(View.GONE);
				}
			} else {
				activity.recommendLayout.setVisibility(View.GONE);
				ToastUtils.showToast(activity.activityContext, bean.getMessage(),
						false);
			}
		}
		// Runs even when the body was empty, so a first load with no data still shows the empty
		// tip.
		if (activity.isFirstLoad) {
			if (activity.focusUsers == null || activity.focusUsers.isEmpty()) {
				activity.showEmptyView(activity.noDataText, true, R.string.lv_attention_noDataTip);
			} else {
				activity.showEmptyView(activity.noDataText, false, R.string.lv_attention_noDataTip);
			}
		}
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		super.onFailure(arg0, arg1);
		if (activity.isFirstLoad) {
			if (activity.focusUsers == null || activity.focusUsers.isEmpty()) {
				activity.showEmptyView(activity.noDataText, true, R.string.lv_attention_noDataTip);
			} else {
				activity.showEmptyView(activity.noDataText, false, R.string.lv_attention_noDataTip);
			}
		}
	}
}
