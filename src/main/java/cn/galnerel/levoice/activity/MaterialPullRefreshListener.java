/*
 * Pull-to-refresh handler for the resource list of the material detail screen, with the same shape
 * as the group handler but using maxId, pageNum, resourceFirstPage, resourcePage and pendingIndex.
 * Both directions branch on itemPosition to pick loadResources with pageId or loadGroupResources
 * for the library at pageIndex. Offline, or when pull-up is refused, it calls refreshListDelayed
 * and shows a preset toast.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.audio.ImageIntents;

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
		if(ImageIntents.isNetworkConnected(activity.activityContext)){
			// Pull-down resets both ids to "0". An itemPosition of 0 loads the used list; otherwise the
			// selected tab is loaded.
			activity.resourceFirstPage = true;
			activity.maxId = "0";
			activity.pageNum ="0";
			if(activity.itemPosition == 0){
				activity.loadResources(activity.pageId);
			}else{
				activity.loadGroupResources(activity.libraries.get(activity.pageIndex).getId(),activity.libraries.get(activity.pageIndex).getIssubtype(),"0",true);
			}
		}else{
			activity.refreshListDelayed();
			ToastHelper.showThirdPreset(activity.activityContext);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if(ImageIntents.isNetworkConnected(activity.activityContext)){
			// Pull-up leaves maxId and pageNum as they are, only clearing resourceFirstPage.
			activity.resourceFirstPage = false;
			// More is loaded only when resourcePage equals pendingIndex (isover). Otherwise the refresh stops
			// with preset toast B.
			if(activity.resourcePage == activity.pendingIndex){
				// Same itemPosition branching as pull-down, so both directions reach the same
				// loader for a given tab.
				if(activity.itemPosition == 0){
					activity.loadResources(activity.pageId);
				}else{
					activity.loadGroupResources(activity.libraries.get(activity.pageIndex).getId(),activity.libraries.get(activity.pageIndex).getIssubtype(),"0",true);
				}
			}else{
				activity.refreshListDelayed();
				ToastHelper.showSecondPreset(activity.activityContext);
			}
			
		}else{
			// Offline in either direction gives the third preset toast; the second one appears
			// only for a refused pull-up.
			activity.refreshListDelayed();
			ToastHelper.showThirdPreset(activity.activityContext);
		}
	}

}
