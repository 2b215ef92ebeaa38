/*
 * Opens the leave-room confirmation when the room menu is clicked. It builds a LoginPromptDialog
 * whose text depends on whether the user is the room master. It then wires Cancel to
 * ConfirmClickListener and OK to ConfirmOkClickListener, and both of them get this listener and
 * the dialog.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.view.LoginPromptDialog;

// 离开房间
class RoomMenuClickListener implements View.OnClickListener {
	
	final RoomChatActivity activity;

	@Override
	public void onClick(View V) {
		
		LoginPromptDialog markDialog = new LoginPromptDialog(activity.activityContext);
		if(activity.isMaster)
		{
			markDialog.setContentText(activity.activityContext.getResources().getString(R.string.lv_commone_room_remove));
		}else
		{
			markDialog.setContentText(activity.activityContext.getResources().getString(R.string.lv_commone_room_exit));
		}
		markDialog.setLeftText(activity.activityContext.getResources().getString(R.string.lv_commone_room_cancel));
		markDialog.setRightText(activity.activityContext.getResources().getString(R.string.lv_commone_room_ok));
		// The dialog is shown before its buttons get listeners, but both are attached within this
		// same click, before any tap on the dialog can be processed.
		markDialog.show();
		markDialog.setLeftClickListener(new ConfirmClickListener(
				RoomMenuClickListener.this, markDialog));
		markDialog.setRightClickListener(new ConfirmOkClickListener(
				RoomMenuClickListener.this, markDialog));
	}

	RoomMenuClickListener(RoomChatActivity activity) {
		this.activity = activity;
	}
}
