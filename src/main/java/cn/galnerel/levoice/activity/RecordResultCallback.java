/*
 * Receives the result when a recording ends. It clears the recording flag and stores the result on
 * the activity. A non-null result becomes a DIYBean with audioFrom 0 and the record URI as both
 * its local and audio URL, and is posted to the UI handler as message 31. A null result shows the
 * record-permission dialog.
 */
package cn.galnerel.levoice.activity;

import android.os.Message;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.audio.AudioSelectListener;
import cn.galnerel.levoice.bean.AudioBean;
import cn.galnerel.levoice.bean.DIYBean;

class RecordResultCallback implements AudioSelectListener {

	final DIYActivity activity;

	RecordResultCallback(DIYActivity diyActivity) {
		activity = diyActivity;
	}

	@Override
	public void onAudioSelected(AudioBean audioBean) {
		activity.recording = false;
		activity.audioBean = audioBean;
		if (activity.audioBean != null) {
			DIYBean bean = new DIYBean();
			// The duration arrives as a string. A non-numeric value throws NumberFormatException,
			// which is not caught here.
			bean.setAudioDuration(Integer.parseInt(activity.audioBean
					.getRecordDuration()));
			bean.setLocalUrl(activity.audioBean.getRecordUri());
			bean.setAudioUrl(activity.audioBean.getRecordUri());
			bean.setAudioFrom(0);

			try {
				// Blocks the calling thread for 100 ms before posting. If the thread is
				// interrupted, the message is never sent.
				Thread.sleep(100);
				// Forces the handler's append path rather than its replace path.
				HHApplication.lastPosition = -1;
				Message msg = new Message();
				msg.what = 31;
				msg.obj = bean;
				activity.uiHandler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			activity.showRecordPermissionDialog();
		}
	}

}
