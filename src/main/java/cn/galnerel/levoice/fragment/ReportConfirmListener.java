/*
 * Confirm handler for a report dialog: it closes the dialog, releases its sound, then asks the
 * fragment to report the stored room id with an empty second argument.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class ReportConfirmListener implements View.OnClickListener {

	final MarketFragment fragment;
	private final LoginPromptDialog dialog;
	private final String roomId;

	ReportConfirmListener(MarketFragment marketFragment,
			LoginPromptDialog loginPromptDialog, String reportRoomId) {
		fragment = marketFragment;
		dialog = loginPromptDialog;
		roomId = reportRoomId;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		dialog.releaseSound();
		fragment.reportRoom(roomId, "");
	}
}
