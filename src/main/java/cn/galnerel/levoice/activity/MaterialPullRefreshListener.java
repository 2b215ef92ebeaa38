package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.util.NetworkUtils;

import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class MaterialPullRefreshListener implements
OnRefreshListener2 {
	final MaterialDetailActivity activity;

	MaterialPullRefreshListener(MaterialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if(NetworkUtils.isNetworkAvailable(activity.activityContext)){
			// Pull-down resets both ids to "0". A subtypeCount of 0 loads by class; otherwise the
			// selected tab is loaded.
			activity.isPullDown = true;
			activity.pullMaxId = "0";
			activity.pullLastId ="0";
			if(activity.subtypeCount == 0){
				activity.getClassBySubTypeData(activity.classId);
			}else{
				activity.getClassTypeData(activity.tabList.get(activity.selectedTabIndex).getId(),activity.tabList.get(activity.selectedTabIndex).getIssubtype(),"0",true);
			}
		}else{
			// Offline, the indicator is stopped so it does not spin, and a preset toast is shown.
			activity.stopRefreshing();
			ToastHelper.showPresetC(activity.activityContext);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if(NetworkUtils.isNetworkAvailable(activity.activityContext)){
			activity.isPullDown = false;
			// More is loaded only when pageIndex equals pageTotal. Otherwise the refresh stops
			// with preset toast B.
			if(activity.pageIndex == activity.pageTotal){
				if(activity.subtypeCount == 0){
					activity.getClassBySubTypeData(activity.classId);
				}else{
					activity.getClassTypeData(activity.tabList.get(activity.selectedTabIndex).getId(),activity.tabList.get(activity.selectedTabIndex).getIssubtype(),"0",true);
				}
			}else{
				activity.stopRefreshing();
				ToastHelper.showPresetB(activity.activityContext);
			}
			
		}else{
			activity.stopRefreshing();
			ToastHelper.showPresetC(activity.activityContext);
		}
	}

}
