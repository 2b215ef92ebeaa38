/*
 * Handles the server reply for the released-room list. A successful reply is parsed with Gson, and
 * status "1" updates the activity's paging fields. On the first page it replaces the list and
 * removes locally saved room ids that the server no longer returns; later pages are appended.
 * Success and failure both end by showing or hiding the empty view on the first page, depending on
 * whether pandectList has items.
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

class ReleasePandectCallback extends LoadingCallback {
	ReleasePandectCallback(ReleasePandectActivity activity, String hint, Context context,
			boolean isLoading) {
		super(hint, context, isLoading);
		this.activity = activity;
	}

    @Override
    public void onFailure(HttpException requestError, String message) {
        super.onFailure(requestError, message);
        // On failure the first page keeps any list already loaded and shows the empty view only
        // when there is none.
        if (activity.isFirstPage) {
            if (activity.pandectList != null && !activity.pandectList.isEmpty()) {
                activity.showEmptyView(activity.noDataText, false, R.string.lv_releasePandect_noDataTip);
            } else {
                activity.showEmptyView(activity.noDataText, true, R.string.lv_releasePandect_noDataTip);
            }
        }
    }

    @Override   
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        // The refresh indicator is closed before parsing, so it closes even for an empty or
        // unparsable reply.
        activity.pullRefreshList.onRefreshComplete();
        String result = response.result;
        Logger.info("ReleasePandectActivity", result);
        if (!TextUtils.isEmpty(result)) {
        	Gson gson = new Gson();
        	BaseDataBean<BaseDataListBean<MarketDataBean>> dataJson = null;
        	try {
        		// Malformed JSON is caught and leaves dataJson null, which skips both branches
        		// below.
        		dataJson = gson.fromJson(result, new ReleasePandectTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
        	
        	if (dataJson != null && "1".equals(dataJson.getStatus())) {
        		// isover is kept in lastPosition, which ReleasePandectRefreshListener compares
        		// with pageIndex before loading another page.
        		activity.lastPosition = dataJson.getInfo().getIsover();
        		activity.pageNum = dataJson.getInfo().getNextpage();
        		activity.maxId = dataJson.getInfo().getMaxid();
        		activity.appSettings.getSendPandect();//本地房间id的格式：roomid1;roomid2;roomid3...;
					if (activity.isFirstPage) {
						// Server ids come comma-separated and are rebuilt in the local format, so
						// "12,34" becomes "12;34;".
						String[] roomIds=dataJson.getInfo().getRoomids().split(",");
						//转换房间ids为roomid1;roomid2;roomid3...;格式
						StringBuilder roomIdsStr = new StringBuilder();
						for(int u=0;u<roomIds.length;u++){
							roomIdsStr.append(roomIds[u]+";");
						}
						//获取本地保存的房间id
						String pandectRoomIdStr = activity.appSettings.getSendPandect();
						String[]  pandectRoomIds = pandectRoomIdStr.split(";");
						int k=0;
						boolean isLogin=false;
						for(int y=0;y<pandectRoomIds.length;y++){
							// Each saved id is wrapped in ";" on both sides and searched for in
							// ";" plus the rebuilt string, so "2" never matches inside "12". With
							// local "12;56;" and server "12,34", "56" is removed and k becomes 1.
							// Empty entries are skipped.
							if(!TextUtils.isEmpty(pandectRoomIds[y])&&!(";" + roomIdsStr).contains(";" + pandectRoomIds[y]+";")){
								activity.appSettings.removeSendPandect(pandectRoomIds[y]);//清除服务器已不返回的房间
								isLogin=true;
								k++;
							}
						}
						if(isLogin)
							ToastHelper.show(activity.activityContext, "有"+k+"房间被系统关闭");
						//重新获取本地的房间列表
						String roomsLast = activity.appSettings.getSendPandect();
                		activity.pandectList = dataJson.getInfo().getList();
                		activity.handleListResult(dataJson);
                        // roomsLast is read after the removals, so the adapter gets the pruned id
                        // string.
                        activity.adapter.setRoomIds(roomsLast);//传入本地的房间id字符串
                        activity.adapter.setData(activity.pandectList);
                	}else{
                		activity.adapter.appendData(dataJson.getInfo().getList());
                	}
        	}else if (dataJson != null) {
        		// 显示服务器返回的提示信息
        		ToastUtils.showToast(activity.activityContext, dataJson.getMessage(), false);
        	}
        }
        
        // Runs after every successful reply, including empty, unparsable or rejected ones.
        if (activity.isFirstPage) {
        	if (activity.pandectList != null && !activity.pandectList.isEmpty()) {
                activity.showEmptyView(activity.noDataText, false, R.string.lv_releasePandect_noDataTip);
            } else {
                activity.showEmptyView(activity.noDataText, true, R.string.lv_releasePandect_noDataTip);
            }
		}
    }

	private final ReleasePandectActivity activity;
}
