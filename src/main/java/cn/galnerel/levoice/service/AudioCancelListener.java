/*
 * Cancelling the dialog this is attached to clears the global AppSettings.enabled flag; the stored
 * task is not read.
 */
package cn.galnerel.levoice.service;

import android.content.DialogInterface;

import cn.galnerel.levoice.config.AppSettings;

class AudioCancelListener implements DialogInterface.OnCancelListener {

	final AudioTask task;
	AudioCancelListener(AudioTask audioTask){
		this.task = audioTask;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		AppSettings.enabled = false;
	}

}
