/*
 * Handles the online search reply for ResourceSearchActivity. The body is parsed with Gson; status
 * "1" updates lastPosition, maxId and pageNum, then replaces onlineList on the first page or
 * appends on later ones, while another status shows the server message. Success and failure both
 * close the refresh. On the first page, both show the empty view only when onlineList has no
 * items.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MaterialDetailBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

// 搜索请求回调
class SearchCallback extends LoadingCallback {
	SearchCallback(ResourceSearchActivity activity, String hint, Context context,
			boolean isLoading) {
		super(hint, context, isLoading);
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException err, String msg) {
		super.onFailure(err, msg);
		// The refresh closes on failure too, and the first page keeps any list already shown.
		activity.pullRefreshList.onRefreshComplete();
		if (activity.isFirstPage) {
			if (activity.onlineList != null && !activity.onlineList.isEmpty()) {
                activity.showEmptyView(activity.noDataText, false, R.string.lv_search_noDataTip);
            } else {
                activity.showEmptyView(activity.noDataText, true, R.string.lv_search_noDataTip);
            }
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> res) {
		super.onSuccess(res);
		activity.pullRefreshList.onRefreshComplete();
		String result = res.result;
        Logger.info("ResourceSearchActivity", result);
        Gson gson = new Gson();
		BaseDataBean<BaseDataListBean<MaterialDetailBean>> dataJson = null;
        try {
        	// Gson returns null for a null or empty body, and malformed JSON is caught. Either way
        	// dataJson stays null and only the empty-view check runs.
        	dataJson = gson.fromJson(result, new SearchResultTypeToken(this).getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
        if (dataJson != null && "1".equals(dataJson.getStatus())) {
			// lastPosition is what SearchRefreshListener compares with pageIndex before asking for
			// another page.
			activity.lastPosition = dataJson.getInfo().getIsover();
			activity.maxId = dataJson.getInfo().getMaxid();
			activity.pageNum = dataJson.getInfo().getNextpage();
			if (activity.isFirstPage) {
				activity.onlineList = dataJson.getInfo().getList();
                activity.onlineAdapter.setData(activity.onlineList);
            } else {
                // Later pages are appended through the adapter, and onlineList is not reassigned.
                activity.onlineAdapter.appendData(dataJson.getInfo().getList());
            }
		} else if (dataJson != null) {
			// 显示服务器返回的提示信息
			ToastUtils.showToast(activity.activityContext, dataJson.getMessage(), false);
		}		       if (activity.isFirstPage) {			if (activity.onlineList != null && !activity.onlineList.isEmpty()) {                activity.showEmptyView(activity.noDataText, false, R.string.lv_search_noDataTip);            } else {                activity.showEmptyView(activity.noDataText, true, R.string.lv_search_noDataTip);            }
		} 
	}

	private final ResourceSearchActivity activity;
}
