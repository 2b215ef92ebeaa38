/*
 * Right-hand button of the forced-logout dialog: looks up the about-us phone number string through
 * the service, passes it with the static service context to ImageIntents.dialNumber, then
 * dismisses the dialog and releases its sound.
 */
package cn.galnerel.levoice.service;

import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.LoginPromptDialog;

class CallServiceClickListener implements View.OnClickListener {

	final ForcedLogoutRunnable outer;
	private final LoginPromptDialog dialog;

	CallServiceClickListener(ForcedLogoutRunnable forcedLogoutRunnable, LoginPromptDialog loginPromptDialog) {
		outer = forcedLogoutRunnable;
		dialog = loginPromptDialog;
	}

	@Override
	public void onClick(View v) {
		
		String telNum = outer.service.getString(R.string.lv_aboutUs_telNum);
		ImageIntents.dialNumber(ConnectionService.appContext, telNum);
		
		dialog.dismiss();
		dialog.releaseSound();
	}

}
