/*
 * Forwards AudioCacheManager progress for download-mode tasks to AudioTask.postProgress, which
 * updates the download dialog.
 */
package cn.galnerel.levoice.service;

import cn.galnerel.levoice.audio.ProgressListener;

class DownloadProgressListener implements ProgressListener {

	final AudioTask task;
	DownloadProgressListener(AudioTask audioTask){
		this.task = audioTask;
	}

	@Override
	public void onProgress(Integer progress) {
		task.postProgress(progress);
	}

}
