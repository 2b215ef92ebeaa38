/*
 * Pull-to-refresh handler for the list in AttentionActivity. Both directions first set
 * isFirstLoad, true when pulling down and false when pulling up. With no network, both end the
 * refresh through refreshLater and show a preset toast.
 */
package cn.galnerel.levoice.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import cn.galnerel.levoice.audio.ImageIntents;

import com.velnovik.android.util.ToastHelper;

/** 
 * 
 * @description 刷新加载更多监听
 * */
class PullToRefreshListener implements OnRefreshListener2
{
	final AttentionActivity activity;
	
	PullToRefreshListener(AttentionActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) 
	{
		activity.isFirstLoad = true;
		if (!ImageIntents.isNetworkConnected(activity.activityContext))
		{
			// 没有网络连接,显示提示
			activity.refreshLater();
			ToastHelper.showThirdPreset(activity.activityContext);
		} 
		else 
		{
			activity.loadFocusList();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) 
	{
		activity.isFirstLoad = false;
		if (!ImageIntents.isNetworkConnected(activity.activityContext)) 
		{
			// 没有网络连接,显示提示
			activity.refreshLater();
			ToastHelper.showThirdPreset(activity.activityContext);
		}else
		{
			// Pulling up loads only when pageIndex equals selectedIndex. Otherwise it ends the
			// pull and shows a different preset toast.
			if(activity.pageIndex == activity.selectedIndex)
			{
				activity.loadFocusList();
			}else
			{
				activity.refreshLater();
				ToastHelper.showSecondPreset(activity.activityContext);
			}
		}
	}
	 
}
