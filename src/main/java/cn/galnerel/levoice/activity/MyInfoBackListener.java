/*
 * Closes the profile screen when its back button is clicked.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class MyInfoBackListener implements View.OnClickListener {
	
	private MyInfoActivity activity;

	MyInfoBackListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 我的信息返回按钮事件
		activity.finish();
	}

}
