/*
 * Handles pull gestures on the voice collection list, and each gesture checks the network first.
 * Offline, both gestures call refreshDelayed and show ToastHelper's third preset.
 */
package cn.galnerel.levoice.fragment;

import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.galnerel.levoice.audio.ImageIntents;

class VoiceCollectRefreshListener implements
		PullToRefreshBase.OnRefreshListener2 {

	final VoiceCollectFragment fragment;

	VoiceCollectRefreshListener(VoiceCollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		if (!ImageIntents.isNetworkConnected(this.fragment.activityContext)) {
			this.fragment.refreshDelayed();
			ToastHelper.showThirdPreset(this.fragment.activityContext);
		} else {
			// A pull down resets paging to the start, with firstLoad true and both maxId and
			// pageNum set to "0".
			this.fragment.firstLoad = true;
			this.fragment.maxId = "0";
			this.fragment.pageNum = "0";
			this.fragment.loadCollectList();
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase refreshView) {
		if (!ImageIntents.isNetworkConnected(this.fragment.activityContext)) {
			this.fragment.refreshDelayed();
			ToastHelper.showThirdPreset(this.fragment.activityContext);
		} else {
			this.fragment.firstLoad = false;
			// More loads only while pageIndex equals selectedIndex. Otherwise refreshDelayed runs
			// and the second preset toast is shown.
			if (this.fragment.pageIndex == this.fragment.selectedIndex) {
				this.fragment.loadCollectList();
			} else {
				this.fragment.refreshDelayed();
				ToastHelper.showSecondPreset(this.fragment.activityContext);
			}
		}
	}
}
