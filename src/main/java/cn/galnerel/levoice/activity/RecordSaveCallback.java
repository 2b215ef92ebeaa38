/*
 * Runs once a finished recording has been saved. It closes the loading dialog that the record
 * touch listener showed and, if the activity's saveOnStop is still set, clears the last position
 * and debug mode, then sends message 31 with the new track's bean to the activity's UI handler.
 */
package cn.galnerel.levoice.activity;

import android.os.Message;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.audio.OnDoneListener;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.view.LoadingDialog;

/**
 * Recording save callback (from class: RecordSaveCallback)
 * 
 */
class RecordSaveCallback implements OnDoneListener {
	final RecordTouchListener touchListener;
	private final LoadingDialog loadingDialog;
	private final DIYBean diyBean;

	/**
	 * Recording save callback (Constructor of class: RecordSaveCallback)
	 * 
	 */
	RecordSaveCallback(final RecordTouchListener touchListener,
			final LoadingDialog loadingDialog,
			final DIYBean diyBean) {
		this.touchListener = touchListener;
		this.loadingDialog = loadingDialog;
		this.diyBean = diyBean;
	}

	@Override
	public void onDone() {
		loadingDialog.dismiss();
		// The dialog closes in every case; only the state reset and the message depend on
		// saveOnStop.
		if (touchListener.activity.saveOnStop) {
			HHApplication.lastPosition = -1;
			HHApplication.isDebugMode = false;
			final Message message = new Message();
			message.what = 31;
			message.obj = diyBean;
			touchListener.activity.uiHandler.sendMessage(message);
		}
	}
}
