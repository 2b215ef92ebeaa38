/*
 * Handles the OK button of the same leave-room dialog. After closing the dialog, it stops any
 * playback, then saves a draft if the user is the room master or leaves the room otherwise.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class ConfirmOkClickListener implements View.OnClickListener {
	
	final RoomMenuClickListener menuListener;
	
	private final LoginPromptDialog dialog;

	@Override
	public void onClick(View v) 
	{
		this.dialog.dismiss();
		this.dialog.releaseSound();
		// Stop is called only when isPlaying reports true, so the save or exit below starts with
		// no audio still playing.
		if(menuListener.activity.shareHelper.isPlaying())
		{
			menuListener.activity.shareHelper.stop();
		}
		if(menuListener.activity.isMaster)
		{
			menuListener.activity.saveDraft(menuListener.activity.roomId);
		}else
		{
			menuListener.activity.goOutMarket(menuListener.activity.roomId);
		}
	}
	
	ConfirmOkClickListener(RoomMenuClickListener menuListener,
			LoginPromptDialog loginPromptDialog) {
		this.menuListener = menuListener;
		this.dialog = loginPromptDialog;
	}
}
