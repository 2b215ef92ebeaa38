/*
 * Back button for RegisterActivity: in bound mode it only closes the screen; otherwise it opens
 * LoginActivity first and then closes.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterBackClickListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.boundMode)
			activity.finish();
		else {
			activity.startActivity(new Intent(activity.activityContext, LoginActivity.class));
			activity.finish();
		}
	}
}
