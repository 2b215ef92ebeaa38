/*
 * Builds and shows the forced-logout dialog, which cannot be dismissed by tapping outside, with a
 * cancel button and a call button, each wired to a listener that closes it.
 */
package cn.galnerel.levoice.service;

import android.view.WindowManager;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.view.LoginPromptDialog;

/**
 * Shows the kicked-off dialog; it runs on the main thread, which the dialog needs.
 */
class ForcedLogoutRunnable implements Runnable {
	final ConnectionService service;
	ForcedLogoutRunnable(ConnectionService connectionService) {
		service = connectionService;
	}

	@Override
	public void run() {
		final LoginPromptDialog dialog = new LoginPromptDialog(ConnectionService.appContext);  
		// A system-alert window type lets the dialog appear even though it is built from the
		// service context, which has no activity window.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);  
		dialog.setDismissable(false);
		dialog.setContentText(service.getResources().getString(R.string.lv_otherLogin_content));
		dialog.setLeftText(service.getResources().getString(R.string.lv_cancleBtn));
		dialog.setRightText(service.getResources().getString(R.string.lv_callBtn));
		dialog.show();
		
		dialog.setLeftClickListener(new CancelLogoutClickListener(this, dialog));
		
		dialog.setRightClickListener(new CallServiceClickListener(this, dialog));
		
	}
		

}
