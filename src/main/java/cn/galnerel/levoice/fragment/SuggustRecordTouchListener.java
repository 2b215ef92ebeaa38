/*
 * When the finger lifts, finishes or cancels a voice recording depending on where the release
 * falls relative to the record button. Inside the button, a running recording is stopped and sent
 * if it lasts at least 1. Outside, it is cancelled with a toast.
 */
package cn.galnerel.levoice.fragment;

import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.ToastHelper;

/**
 * Description:录制语音
 */
class SuggustRecordTouchListener implements View.OnTouchListener {
	final SuggustFragment fragment;

	SuggustRecordTouchListener(SuggustFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int[] arrayOfInt = fragment.inputView.getRecordLocation();
			// Only the top, left and right edges are tested, so a release anywhere below the top
			// edge within the button's width counts as inside.
			int i = arrayOfInt[0];
			int j = arrayOfInt[1];
			// released inside the record button: finish recording, otherwise cancel it
			if ((event.getRawY() >= j)
					&& (event.getRawX() >= i)
					&& (event.getRawX() <= i
							+ fragment.inputView.getRecordWidth())) {

				if (this.fragment.recordHelper.isRecording()) {
					this.fragment.recordAudio = this.fragment.recordHelper.stopRecording();
					if (this.fragment.recordAudio != null) {
						// The duration string is parsed as a whole number. For example, "0" is
						// under 1, so the file is deleted and recordAudio cleared.
						int k = Integer.parseInt(fragment.recordAudio.getRecordDuration());
						
						if (k < 1) {
							ToastHelper.show(this.fragment.newsBoxActivity, "录音时间太短");
							this.fragment.recordHelper.deleteRecordFile(this.fragment.recordAudio.getRecordUri());
							fragment.recordAudio = null;
						} else {
							fragment.sendOpinion();
						}
					}else {
						// A null from stopRecording opens the record permission dialog.
						fragment.showRecordPermissionDialog();
					}
				}
			} else if (this.fragment.recordHelper.isRecording()) {
				this.fragment.recordHelper.cancelRecording();
				ToastUtils.showToast(fragment.newsBoxActivity, "取消录音", false);
			}
		}
		// Returning false lets the view's own touch handling still run.
		return false;
	}
}
