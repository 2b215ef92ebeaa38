/*
 * Leaves the set-password screen for registration: it starts RegisterActivity and finishes this
 * activity, so pressing back does not return here.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;

class SetPasswordRegisterClickListener implements View.OnClickListener 
{
	final SetPasswordActivity activity;

	SetPasswordRegisterClickListener(SetPasswordActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent(activity.activityContext, RegisterActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
