/*
 * Submits the entered phone number, verification code and country code. In bound mode it calls
 * boundPhone; otherwise it calls createHhpid to register.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterSubmitClickListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.boundMode) {
			activity.boundPhone(activity.phoneEt.getText().toString(), activity.authCodeEt.getText().toString(), activity.countryCode);
		} else {
			activity.createHhpid(activity.phoneEt.getText().toString(), activity.authCodeEt.getText().toString(), activity.countryCode);
		}
	}
}
