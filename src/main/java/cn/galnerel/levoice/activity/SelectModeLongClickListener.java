/*
 * A long press starts a recording with a new RecordDialog, but only when neither the play
 * animation nor a preview is running. recording and saveOnStop are set before recording starts.
 * Returning false leaves the long click unconsumed.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.RecordDialog;

class SelectModeLongClickListener implements View.OnLongClickListener {

	final DIYActivity activity;

	SelectModeLongClickListener(DIYActivity diyActivity) {
		activity = diyActivity;
	}

	@Override
	public boolean onLongClick(View v) {
		if (!activity.isPlayingAnim && !DIYActivity.isPreviewing) {
			activity.recording = true;
			activity.saveOnStop = true;
			RecordDialog mRecordDialog = new RecordDialog(
					activity.activityContext);
			activity.sessionHelper
					.setRecordDialog(mRecordDialog);
			activity.sessionHelper
					.startRecording(true, true);
		}
		return false;
	}
}
