/*
 * Receives progress events from native audio transcoding for VoiceSubmitActivity, toggling the
 * round progress view and the activity's buttons. Each finished job increments the shared
 * playPosition counter. Once it reaches pendingCount plus one, both counters reset and the voice
 * is uploaded with the receiver, text and file given at construction. An error resets the counter
 * without uploading.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import com.example.ffmpegnative.AudioUtils.ProcessListener;

import com.velnovik.android.util.Logger;

class TranscodeListener implements ProcessListener {
	final VoiceSubmitActivity activity;
	String output = "";
	private String transType;
	private boolean showProgress;
	private String receiverId;
	private String messageText;
	private String filePath;

	public TranscodeListener(VoiceSubmitActivity activity, Boolean showProgress,
			String receiverId, String messageText, String filePath, String transType) {
		this.activity = activity;

		this.transType = transType;
		// 是否展示环形进度条
		this.showProgress = showProgress;

		this.receiverId = receiverId;
		this.messageText = messageText;
		this.filePath = filePath;
		activity.roundTextView.setText("完成必要转码中");
	}

	@Override
	public void log(String message) {
		System.out.println("haha=" + message);
	}

	@Override
	public void onError(String errorMessage) {
		activity.playPosition = 0;
		System.out.println("haha=" + errorMessage);
		activity.setButtonsEnabled(true);
		if(showProgress)
			activity.roundLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onStart() {
		if(showProgress)
			activity.roundLayout.setVisibility(View.VISIBLE);
	}
	
	@SuppressWarnings("static-access")
	@Override
	public void onFinish() {
		activity.setButtonsEnabled(true);
		activity.playPosition++;
		// With pendingCount 2, the third onFinish sees playPosition 3 and triggers the upload. The
		// earlier calls only re-enable the buttons.
		if (("trans".equals(transType) && activity.playPosition == activity.pendingCount + 1) 
				|| activity.playPosition == activity.pendingCount + 1) {
			activity.playPosition = 0;
			activity.pendingCount = 0;
			activity.uploadVoice(receiverId, messageText, filePath);
		}
		if(showProgress)
			activity.roundLayout.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onProgressChanged(int progress) {
		// Progress 1 disables the buttons, and they are enabled again on finish or on error.
		if (progress == 1) {
			activity.setButtonsEnabled(false);
		}
		if(showProgress)
			activity.roundProgressBar.setProgress(progress);
		return activity.playing;
	}

	@Override
	public void onCancel() {
		Logger.error("", "=========>>您停止了转码发布！");
	}
}
