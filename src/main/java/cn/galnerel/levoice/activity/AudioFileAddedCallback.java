/*
 * Once an audio download completes and addToList is true, turns the file into a new DIY item. The
 * local path is the shared audio cache directory plus the part of the URL after its last slash,
 * and the item takes the next shared index.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.service.CompleteCallback;

class AudioFileAddedCallback implements CompleteCallback {
	final DIYActivity activity;
	private final String audioUrl;
	private final boolean addToList;

	AudioFileAddedCallback(final DIYActivity activity,
			final boolean addToList, final String audioUrl) {
		this.activity = activity;
		this.addToList = addToList;
		this.audioUrl = audioUrl;
	}

	@Override
	public void onComplete() {
		if (addToList) {
			final String localDir = AudioCacheManager.audioDir;
			// For a URL ending in "/voice/a.aac" the name is "a.aac"; a URL with no slash keeps
			// the whole string, because lastIndexOf gives -1 and the substring starts at 0.
			final String localThumbnail = audioUrl.substring(
					audioUrl.lastIndexOf("/") + 1, audioUrl.length());
			final String operatingPath = localDir
					+ localThumbnail;
			final DIYBean diyBean = new DIYBean();
			diyBean.setAudioUrl(audioUrl);
			diyBean.setLocalUrl(operatingPath);
			// The counter is raised before use, so after a reset to -1 the first new item gets
			// index 0, used both on the bean and as the add position.
			HHApplication.currentIndex++;
			diyBean.setWhich(HHApplication.currentIndex);
			activity.addDiyItem(diyBean, HHApplication.currentIndex, -1,
					operatingPath, 41);
		}
	}
}
