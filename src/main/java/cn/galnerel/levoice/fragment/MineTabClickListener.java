/*
 * Handles a tap on the user's own tab. A logged-out user only gets a login prompt, and the slider
 * and tab stay unchanged. A logged-in user gets slider part 2, and the mine fragment is switched
 * in only when it is not already current.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class MineTabClickListener implements View.OnClickListener {
	final MaterialLibraryFragment fragment;
	MineTabClickListener(MaterialLibraryFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if (!fragment.sessionManager.isLogin()) {
			LoginPromptDialog dialog = new LoginPromptDialog(fragment.activity);
			dialog.showLoginPrompt();
		} else {
			// 改变滑块按钮位置
			fragment.slideButton.setSelectedPart(2);
			if (MaterialLibraryTab.MINE != fragment.currentTab) {
				fragment.currentTab = MaterialLibraryTab.MINE;
				fragment.switchFragment(fragment.mineFragment);
			}
		}
	}
}
