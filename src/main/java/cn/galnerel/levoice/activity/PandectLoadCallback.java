/*
 * HTTP callback that fills the pandect room list page by page. On failure and on success it ends
 * the pull-to-refresh and, for a first page, shows or hides the no-data view by whether
 * pandectList is empty. A successful first page with status "1" replaces the list and reconciles
 * the room ids stored in appSettings against the server's open ids, removing and counting those no
 * longer open; later pages are appended. Paging state (lastRoomIndex, pageNumText, maxId) is
 * copied from every successful page for the next request.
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

class PandectLoadCallback extends LoadingCallback {
	final JanuaryPandectActivity activity;

	PandectLoadCallback(JanuaryPandectActivity activity, String text, Context context, boolean isCancel) {
		super(text, context, isCancel);
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		activity.pullListView.onRefreshComplete();
		if (activity.firstPage) {
			// Only first-page failures touch the empty view; a list kept from an earlier load
			// passes false instead of true.
			if (activity.pandectList == null || activity.pandectList.isEmpty()) {
				activity.showEmptyView(activity.noDataView, true,R.string.lv_januaryPandect_noDataTip);	
			} else {
				activity.showEmptyView(activity.noDataView, false,R.string.lv_januaryPandect_noDataTip);	
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(ResponseInfo<String> t) {
		super.onSuccess(t);
		activity.pullListView.onRefreshComplete();
		BaseDataBean<BaseDataListBean<MarketDataBean>> resultDataBean = null;
		String result = t.result;
		Logger.info("JanuaryPandectActivity", result);
		if (!TextUtils.isEmpty(result)) {
			try {
				Gson gson = new Gson();
				// Only JsonSyntaxException is caught here, leaving resultDataBean null so the
				// fifth preset toast below is shown.
				resultDataBean = gson.fromJson(result,new PandectTypeToken().getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			
			if (resultDataBean == null) {
				ToastHelper.showFifthPreset(activity.activityContext);
			} else if ("1".equals(resultDataBean.getStatus())) {
				// Paging fields are updated before the first-page check, so appended pages advance
				// them too.
				activity.lastRoomIndex = resultDataBean.getInfo().getIsover();
				activity.pageNumText = resultDataBean.getInfo().getNextpage();
				activity.maxId = resultDataBean.getInfo().getMaxid();
				String openRoomIds = activity.appSettings.getHotPandect();
				if (activity.firstPage) {
					String roomids = resultDataBean.getInfo().getRoomids();
					String string = activity.appSettings.getHotPandect();
					// Server ids are comma separated and rebuilt as "id;" entries so each stored
					// id can be matched between ';'. For example, "12,7" becomes "12;7;"; a
					// stored "12;9" then removes 9 and counts 1.
					String[] splitRoomIds = roomids.split(",");
					StringBuilder build = new StringBuilder();
					for (int i = 0; i < splitRoomIds.length; i++) {
						build.append(splitRoomIds[i] +";");
					}
					String[] roomIdsStr = string.split(";");
					int count = 0;
					// flag records whether any id was removed so the toast appears only then, and
					// count is the number it reports.
					boolean flag = false;
					for (String s : roomIdsStr) {
						if(!TextUtils.isEmpty(s)){
							// Wrapping both sides in ';' makes the match whole-id only: a stored
							// "2" is not found in "12;" because ";2;" does not occur in ";12;".
							if(!(";" + build).contains(";" + s +";")){
								count ++ ;
								activity.appSettings.removeHotPandect(s);
								flag = true;
							}
						}
					}
					if(flag){
						ToastHelper.show(activity.activityContext,"有"+count+"房间被系统关闭");
					}
					
					// Read again after the removals so the adapter receives only ids that are
					// still open.
					openRoomIds = activity.appSettings.getHotPandect();
					activity.pandectList = resultDataBean.getInfo().getList();
					// mergeRedRooms gets the whole response after pandectList is replaced and
					// before the adapter is given the list.
					activity.mergeRedRooms(resultDataBean);
					activity.pandectAdapter.setRoomIds(openRoomIds);
					activity.pandectAdapter.setData(activity.pandectList);
				} else {
					// Later pages go to the adapter only; pandectList keeps the first page's list.
					activity.pandectAdapter.appendData(resultDataBean.getInfo().getList());
				}
			} else {
				ToastUtils.showToast(activity.activityContext,
						resultDataBean.getMessage(), false);
			}
		} else {
			ToastHelper.showFifthPreset(activity.activityContext);
		}
		// Runs after every response, including an empty body or bad JSON, so a first page with no
		// usable data still shows the empty view when pandectList is empty.
		if (activity.firstPage) {
			if (activity.pandectList == null || activity.pandectList.isEmpty()) {
				activity.showEmptyView(activity.noDataView, true,R.string.lv_januaryPandect_noDataTip);
			} else {
				activity.showEmptyView(activity.noDataView, false,R.string.lv_januaryPandect_noDataTip);
			}
		}
	}

}
