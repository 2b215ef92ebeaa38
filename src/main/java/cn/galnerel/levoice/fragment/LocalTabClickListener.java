/*
 * Handles a tap on the local tab by setting slider part 3. It switches to the local fragment, or
 * reopens the media popup when local is already current.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

class LocalTabClickListener implements View.OnClickListener {
	final MaterialLibraryFragment fragment;
	LocalTabClickListener(MaterialLibraryFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// 改变滑块按钮位置
		fragment.slideButton.setSelectedPart(3);
		if (MaterialLibraryTab.LOCAL != fragment.currentTab) {
			fragment.currentTab = MaterialLibraryTab.LOCAL;
			fragment.switchFragment(fragment.localFragment);
		} else {
			// 重新显示本地的媒体列表
			fragment.mediaListener.showPopup(v);
		}
	}
}
