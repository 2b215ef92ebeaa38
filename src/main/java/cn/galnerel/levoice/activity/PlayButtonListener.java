/*
 * Toggles preview playback of the DIY tracks from the bottom play button. An empty list shows a
 * toast and trim mode ignores the tap. Otherwise the shared isPreviewing flag flips and either
 * starts a "mixAllBgPlay" mix with the stop image, the progress width and a reset progress bar, or
 * stops playback.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.view.ToastUtils;

/**
 * Element listener - play button (from class: PlayButtonListener)
 * 
 */
class PlayButtonListener implements View.OnClickListener {
	final DIYActivity activity;

	/**
	 * Element listener - play button (Constructor of class: PlayButtonListener)
	 * 
	 */
	PlayButtonListener(final DIYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (HHApplication.diyList.isEmpty()) {
			ToastUtils.showToast(activity.activityContext,
					R.string.lv_diy_noaudio_play, false);
		} else if (activity.trimMode) {
			return;
		} else {
			activity.annulLayout.setVisibility(View.GONE);
			// The flag is static on DIYActivity, so this toggle shares state with the record touch
			// listener, the track item listener and the playback-end listeners, which also read,
			// flip or clear it.
			DIYActivity.isPreviewing = !DIYActivity.isPreviewing;
			if (DIYActivity.isPreviewing) {
				activity.stopImage
						.setImageResource(R.drawable.lv_diy_bottom_stop);
				activity.progressContainer.getLayoutParams().width = HHApplication.pendingCount;
				activity.startMixing("mixAllBgPlay");
				activity.topProgressBar.setVisibility(View.VISIBLE);
				activity.topProgressBar.setProgress(0);
				if (activity.sessionHelper.getMediaPlayer() != null) {
					activity.sessionHelper.getMediaPlayer().start();
				}
			} else {
				activity.isStopOnBack = true;
				activity.stopPlayback();
			}
		}
	}
}
