package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.util.NetworkUtils;

import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class MaterialPullLoadMoreListener implements
		OnRefreshListener2 {
	final MaterialDetailActivity activity;

	MaterialPullLoadMoreListener(MaterialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		if(NetworkUtils.isNetworkAvailable(activity.activityContext)){
			// The request is issued before isLoadRefreshing and the ids are reset, so it runs with
			// the previous values in place.
			activity.getClassTypeData(activity.tabList.get(activity.selectedTabIndex).getId(),activity.tabList.get(activity.selectedTabIndex).getIssubtype(),"0",true);
			activity.isLoadRefreshing = true;
			activity.loadMaxId ="0";
			activity.loadLastId = "0";
		}else{
			activity.stopLoadingMore();
			ToastHelper.showPresetC(activity.activityContext);
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase refreshView) {
		if(NetworkUtils.isNetworkAvailable(activity.activityContext)){
			activity.isLoadRefreshing = false;
			// Loading runs only when loadPage equals loadTotal. Otherwise loading stops with
			// preset toast B.
			if(activity.loadPage == activity.loadTotal){
				activity.getClassTypeData(activity.tabList.get(activity.selectedTabIndex).getId(),activity.tabList.get(activity.selectedTabIndex).getIssubtype(),"0",true);
			}else{
				activity.stopLoadingMore();
				ToastHelper.showPresetB(activity.activityContext);
			}
		}else{
			activity.stopLoadingMore();
			ToastHelper.showPresetC(activity.activityContext);
		}
	}

}
