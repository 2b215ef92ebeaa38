/*
 * Click listener that closes the settings screen by finishing SettingActivity.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener 
{
	
	final SettingActivity activity;
	
	@Override
	public void onClick(final View v) {
		activity.finish();
	}
	
	FinishClickListener(SettingActivity activity) {
		this.activity = activity;
	}

}
