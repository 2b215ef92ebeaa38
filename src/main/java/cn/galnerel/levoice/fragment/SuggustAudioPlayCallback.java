/*
 * Stores the audio chosen for the feedback page on the fragment. A non-null result is sent as
 * feedback, and null opens the record permission dialog.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.audio.AudioSelectListener;
import cn.galnerel.levoice.bean.AudioBean;

/**
 * 进行长按发送语音后回调判断是否有权限录制
 */
class SuggustAudioPlayCallback implements AudioSelectListener {
	final SuggustFragment fragment;

	SuggustAudioPlayCallback(SuggustFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAudioSelected(AudioBean audioBean) {
		fragment.recordAudio = audioBean;
		if (fragment.recordAudio != null) {
			fragment.sendOpinion();
		}else {
			fragment.showRecordPermissionDialog();
		}
	}
}
