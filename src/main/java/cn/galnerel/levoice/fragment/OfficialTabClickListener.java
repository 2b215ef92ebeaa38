/*
 * Handles a tap on the official tab by selecting slider part 1 and switching to the official
 * fragment. A repeat tap changes only the slider.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

class OfficialTabClickListener implements View.OnClickListener {

	final MaterialLibraryFragment fragment;
	
	OfficialTabClickListener(MaterialLibraryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// 改变滑块按钮位置
		fragment.slideButton.setSelectedPart(1);
		if (MaterialLibraryTab.OFFICAIL != fragment.currentTab) {
			fragment.currentTab = MaterialLibraryTab.OFFICAIL;
			fragment.switchFragment(fragment.officialFragment);
		}
	}
}
