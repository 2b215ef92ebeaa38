/*
 * Click handler that calls finish on the held login activity, so any click on the view leaves the
 * login screen.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

/**
 * 退出此界面监听
 * 
 */
class LoginFinishClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginFinishClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
