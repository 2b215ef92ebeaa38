/*
 * Same forwarding as DownloadProgressListener, registered by AudioTask for getHer mode downloads.
 */
package cn.galnerel.levoice.service;

import cn.galnerel.levoice.audio.ProgressListener;

class HerProgressListener implements ProgressListener {

	final AudioTask task;
	HerProgressListener(AudioTask audioTask){
		this.task = audioTask;
	}

	@Override
	public void onProgress(Integer progress) {
		task.postProgress(progress);
	}

}
