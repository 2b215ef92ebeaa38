/*
 * Requests a verification code for the entered phone number and the selected country code. Both
 * boundMode branches make the same call.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterClickListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.boundMode) {
			activity.requestVerifyCode(activity.phoneEt.getText().toString(), activity.countryCode);
		} else {
			activity.requestVerifyCode(activity.phoneEt.getText().toString(), activity.countryCode);
		}
	}
}
