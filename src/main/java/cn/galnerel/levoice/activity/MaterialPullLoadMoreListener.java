/*
 * Pull-to-refresh handler driving the group paging state of the material detail screen. Both
 * directions first check the network; offline they call refreshGridDelayed and show the third
 * preset toast. Pull-down restarts paging and pull-up continues it, and both request the library
 * at pageIndex through loadGroupResources.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.audio.ImageIntents;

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
		if(ImageIntents.isNetworkConnected(activity.activityContext)){
			// groupFirstPage and the ids are reset before the request, so it loads the first page.
			activity.groupFirstPage = true;
			activity.groupMaxId ="0";
			activity.groupPageNum = "0";
			// Each request reads libraries at pageIndex, so pageIndex must be a valid index into
			// libraries.
			activity.loadGroupResources(activity.libraries.get(activity.pageIndex).getId(),activity.libraries.get(activity.pageIndex).getIssubtype(),"0",true);
		}else{
			activity.refreshGridDelayed();
			ToastHelper.showThirdPreset(activity.activityContext);
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase refreshView) {
		if(ImageIntents.isNetworkConnected(activity.activityContext)){
			// Unlike pull-down, groupMaxId and groupPageNum keep their values here; only
			// groupFirstPage is cleared.
			activity.groupFirstPage = false;
			// Loading runs only when groupPage equals groupIndex (isover). Otherwise loading stops with
			// preset toast B.
			if(activity.groupPage == activity.groupIndex){
				// The call is identical to the pull-down one; only the state fields set above
				// differ.
				activity.loadGroupResources(activity.libraries.get(activity.pageIndex).getId(),activity.libraries.get(activity.pageIndex).getIssubtype(),"0",true);
			}else{
				activity.refreshGridDelayed();
				ToastHelper.showSecondPreset(activity.activityContext);
			}
		}else{
			activity.refreshGridDelayed();
			ToastHelper.showThirdPreset(activity.activityContext);
		}
	}

}
