/*
 * Passes clicks on the profile submit control to the activity's submitInfo.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class MyInfoClickListener implements View.OnClickListener {
	
	private MyInfoActivity activity;

	MyInfoClickListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 提交我的信息
		activity.submitInfo();
	}

}
