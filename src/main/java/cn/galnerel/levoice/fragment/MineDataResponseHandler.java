/*
 * Handles the reply to MineFragment's material list request, parsing the body with Gson and
 * writing paging state and rows back into the fragment's fields. A status of "1" replaces the list
 * on a first page or appends on later pages, then records an analytics event. Any other status
 * shows the server message, and an unparsable body shows a preset toast.
 */
package cn.galnerel.levoice.fragment;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.audio.UmengEventTimer;
import cn.galnerel.levoice.view.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

// 数据请求回调
class MineDataResponseHandler extends LoadingCallback {
    final MineFragment fragment;

    MineDataResponseHandler(MineFragment fragment, String text, Context ctx, boolean showToast) {
        super(text, ctx, showToast);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // Only a first-page load decides the empty view; a failed later page leaves what is shown,
        // and rows kept from earlier hide the hint.
        if (fragment.isFirstPage) {
            if (fragment.marketList != null && !fragment.marketList.isEmpty()) {
                fragment.showEmptyView(fragment.emptyView, false, R.string.lv_mine_noDataTip);
            } else {
                fragment.showEmptyView(fragment.emptyView, true, R.string.lv_mine_noDataTip);
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        // The spinner is closed before parsing, so it stops even when the body is empty or
        // malformed.
        fragment.refreshListView.onRefreshComplete();
        String result = response.result;
        Logger.info("MineFragment", result);

        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            BaseDataBean<BaseDataListBean<MarketDataBean>> mData = null;

            try {
                // A malformed body is only logged, leaving mData null so the preset toast below
                // runs.
                mData = gson.fromJson(result, new MineBeanTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (mData == null) {
                ToastHelper.showFifthPreset(fragment.activityContext);
            } else if ("1".equals(mData.getStatus())) {
                // The getIsover value is stored in position, which MineRefreshListener compares
                // with count before asking for another page.
                fragment.position = mData.getInfo().getIsover();
                fragment.maxId = mData.getInfo().getMaxid();
                fragment.pageNum = mData.getInfo().getNextpage();

                if (fragment.isFirstPage) {
                    // A first page replaces marketList, the list that the empty-view check and the
                    // dialog's row lookups read; later pages go to adapter.appendData.
                    fragment.marketList = mData.getInfo().getList();
                    fragment.adapter.setData(fragment.marketList);
                } else {
                    fragment.adapter.appendData(mData.getInfo().getList());
                }

                MobclickAgent.onEvent(fragment.activityContext, "MYSELF_MATERIAL");
                UmengEventTimer.startEvent(fragment.activityContext, "MYSELF_MATERIAL");
            } else {
                ToastUtils.showToast(fragment.activityContext, mData.getMessage(), false);
            }
        }

        // This runs even for an empty body, so a first page with no earlier rows still shows the
        // no-data hint.
        if (fragment.isFirstPage) {
            if (fragment.marketList != null && !fragment.marketList.isEmpty()) {
                fragment.showEmptyView(fragment.emptyView, false, R.string.lv_mine_noDataTip);
            } else {
                fragment.showEmptyView(fragment.emptyView, true, R.string.lv_mine_noDataTip);
            }
        }
    }
}
