/*
 * Handles the play-all button. A user who is not logged in gets the login prompt; otherwise debug
 * mode is turned off and, when tracks exist, the tracks are mixed with "mixAllBgTrans". The one
 * exception is a list equal to its backup with an operating unit present, which goes straight to
 * submit.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.ToastUtils;

/**
 * Element listener - play all tracks (from class: PlayAllClickListener)
 * 
 */
class PlayAllClickListener implements View.OnClickListener {
	final DIYActivity activity;

	/**
	 * Element listener - play all tracks (Constructor of class:
	 * PlayAllClickListener)
	 * 
	 */
	PlayAllClickListener(final DIYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (!activity.appSettings.isLogin()) {
			new LoginPromptDialog(activity.activityContext).showLoginPrompt();
		} else {
			activity.annulLayout.setVisibility(View.GONE);
			HHApplication.isDebugMode = false;
			if (HHApplication.diyList.isEmpty()) {
				ToastUtils.showToast(activity.activityContext,
						R.string.lv_diy_noaudio_play, false);
			} else {
				// Only the pair "same as backup" and "operating unit present" skips the remix;
				// every other case mixes again.
				if (activity.isSameAsBackup()) {
					if (HHApplication.operatingUnit != null) {
						activity.goToSubmit();
					} else {
						activity.startMixing("mixAllBgTrans");
					}
				} else {
					activity.startMixing("mixAllBgTrans");
				}
			}
		}
	}
}
