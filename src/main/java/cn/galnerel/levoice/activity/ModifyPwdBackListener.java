/*
 * Closes the change-password screen when its back button is clicked.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class ModifyPwdBackListener implements View.OnClickListener {
	
	private ModifyPwdActivity activity;

	ModifyPwdBackListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 修改密码返回按钮事件
		activity.finish();
	}

}
