/*
 * Handles the HTTP result of the cost detail list, a paged list. It ends the pull-to-refresh and
 * parses the JSON with CostDetailTypeToken. It stores the paging fields pendingIndex and minCursor
 * on the activity. On a first load it replaces the list; on a later load it appends the new page.
 * isFirstLoad, set by CostDetailRefreshListener before each request, chooses between replacing and
 * appending and decides whether the empty view is updated.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.CostDetailBean;
import cn.galnerel.levoice.http.LoadingCallback;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * <p>
 * Desc: Get The Data of Cost
 * <p>
 */
class CostDetailCallback extends LoadingCallback {

    final CostDetailActivity costDetailActivity;

    CostDetailCallback(CostDetailActivity costDetailActivity, String requestUrl, Context context,
                       boolean showLoadingDialog) {
        super(requestUrl, context, showLoadingDialog);
        this.costDetailActivity = costDetailActivity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // On failure only a first load updates the empty view, and it stays hidden when rows from
        // an earlier load are still present.
        if (costDetailActivity.isFirstLoad) {
            if (costDetailActivity.costDetails != null && !costDetailActivity.costDetails.isEmpty()) {
                costDetailActivity.showEmptyView(costDetailActivity.noDataText, false, R.string.lv_costDetail_noDataTip);
            } else {
                costDetailActivity.showEmptyView(costDetailActivity.noDataText, true, R.string.lv_costDetail_noDataTip);
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponse) {
        super.onSuccess(stringResponse);
        // The refresh ends before parsing, so the spinner stops even when the body turns out to be
        // bad.
        costDetailActivity.refreshList.onRefreshComplete();
        String json = stringResponse.result;
        Logger.info("CostDetailActivity", json);
        Type objectType = null;
        BaseDataBean<BaseDataListBean<CostDetailBean>> costData = null;
        try {
            objectType = new CostDetailTypeToken(this).getType();
            Gson gson = new Gson();
            costData = gson.fromJson(json, objectType);
            // If Gson returns null, for example for an empty body, this call throws and the catch
            // below shows the preset toast.
            if ("1".equals(costData.getStatus())) {
                // This stored value is compared with pageIndex in CostDetailRefreshListener to
                // decide whether a pull-up may load more.
                costDetailActivity.pendingIndex = costData.getInfo().getIsover();
                costDetailActivity.minCursor = costData.getInfo().getMin();
                if (costDetailActivity.isFirstLoad) {
                    // Only a first load replaces costDetails; appended pages go to the adapter
                    // alone.
                    costDetailActivity.costDetails = costData.getInfo().getList();
                    costDetailActivity.costAdapter.setData(costDetailActivity.costDetails);
                } else {
                    costDetailActivity.costAdapter.appendData(costData.getInfo().getList());
                }
            } else {
                // Load failed, Prompt Error Message
                ToastHelper.show(costDetailActivity.activityContext, costData.getMessage());
            }

        } catch (Exception e) {
            ToastHelper.showFifthPreset(costDetailActivity.activityContext);
        }
        // Runs after either outcome. A null or empty costDetails shows the lv_costDetail_noDataTip
        // view, and any rows hide it.
        if (costDetailActivity.isFirstLoad) {
            if (costDetailActivity.costDetails != null && !costDetailActivity.costDetails.isEmpty()) {
                costDetailActivity.showEmptyView(costDetailActivity.noDataText, false, R.string.lv_costDetail_noDataTip);
            } else {
                costDetailActivity.showEmptyView(costDetailActivity.noDataText, true, R.string.lv_costDetail_noDataTip);
            }
        }
    }

}
