package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.HHApplication;

/**
 * Stops playback and closes the activity (from class: ExitClickListener)
 * 
 */
class ExitClickListener implements View.OnClickListener {
	final DIYActivity activity;

	/**
	 * Stops playback and closes the activity (Constructor of class:
	 * ExitClickListener)
	 * 
	 */
	ExitClickListener(final DIYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// A server background is dropped on exit only when no tracks exist.
		if (activity.hasCustomBg && HHApplication.diyList.isEmpty()) {
			activity.appSettings.setVoiceBg("");
		}
		// Playback is reset before finish so that it does not continue after the screen closes.
		activity.isStopOnBack = true;
		activity.stopPlayback();
		activity.finish();
	}
}
