/*
 * Handles the fans-list response. It parses the JSON into a paged list of FocusUserBean, stores
 * getIsover in selectedIndex and getMin in minId, and then either replaces the adapter data or
 * appends to it, depending on isFirstPage. Success and failure both end the pull-to-refresh. On
 * the first page, both also show or hide the empty tip depending on whether fansList has items.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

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

/**
 * <p>Description: 粉丝列表回调</p>
 */

class FansListCallback extends LoadingCallback {

    final FansActivity activity;

    FansListCallback(FansActivity activity, String url, Context context, boolean isShowProgress) {
        super(url, context, isShowProgress);
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // This is called first, so the refresh indicator stops even when parsing later fails.
        activity.refreshListView.onRefreshComplete();
        // Only the first page decides the empty view. A failed later page leaves the items already
        // listed.
        if (activity.isFirstPage) {
            if (activity.fansList == null || activity.fansList.isEmpty()) {
                activity.showEmptyView(activity.emptyTv, true, R.string.lv_fans_noDataTip);
            } else {
                activity.showEmptyView(activity.emptyTv, false, R.string.lv_fans_noDataTip);
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        super.onSuccess(responseInfo);
        activity.refreshListView.onRefreshComplete();
        String json = responseInfo.result;
        Logger.info("FansActivity", json);
        BaseDataBean<BaseDataListBean<FocusUserBean>> result = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                // A JsonSyntaxException leaves result null, so it reaches the same parse-failure
                // toast as a null result from Gson.
                result = gson.fromJson(json,
                        new FansListTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (result == null) {
                // 解析失败
                ToastHelper.showFifthPreset(activity.activityContext);
            } else {
                if ("1".equals(result.getStatus())) {
                    // 业务处理成功
                    activity.selectedIndex = result.getInfo().getIsover();
                    activity.minId = result.getInfo().getMin();
                    // The first page replaces both fansList and the adapter data. Later pages go
                    // through appendData without reassigning fansList.
                    if (activity.isFirstPage) {
                        activity.fansList = result.getInfo().getList();
                        activity.adapter.setData(activity.fansList);
                    } else {
                        activity.adapter.appendData(result.getInfo().getList());
                    }
                } else {
                    // 业务处理失败
                    ToastUtils.showToast(activity.activityContext, result.getMessage(), false);
                }
            }
        } else {
            ToastHelper.showFifthPreset(activity.activityContext);
        }
        // This runs on every success path, including parse and business failures. So on a first
        // page with no earlier data, the empty tip is shown.
        if (activity.isFirstPage) {
            if (activity.fansList == null || activity.fansList.isEmpty()) {
                activity.showEmptyView(activity.emptyTv, true, R.string.lv_fans_noDataTip);
            } else {
                activity.showEmptyView(activity.emptyTv, false, R.string.lv_fans_noDataTip);
            }
        }
    }
}
