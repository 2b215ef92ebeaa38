/*
 * Resets the DIY editor to an empty state from the menu dialog. It closes the dialog, empties the
 * adapter, the item views and the shared track lists in the application class, resets indices and
 * counters, and blanks the stored edit metadata and background. It then restores the default
 * images and texts, stops playback and redraws with the no-data view.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.view.LoginPromptDialog;

import com.velnovik.android.util.BitmapUtil;

/**
 * Clear all (from class: ClearAllClickListener)
 * 
 */
class ClearAllClickListener implements View.OnClickListener {
	final DIYActivity activity;
	private final LoginPromptDialog menuDialog;

	/**
	 * Clear all (Constructor of class: ClearAllClickListener)
	 * 
	 */
	ClearAllClickListener(final DIYActivity activity,
			final LoginPromptDialog menuDialog) {
		this.activity = activity;
		this.menuDialog = menuDialog;
	}

	@Override
	public void onClick(final View v) {
		menuDialog.dismiss();
		menuDialog.releaseSound();
		activity.diyAdapter.clearItems();
		activity.itemContainer.removeAllViews();
		// Set to -1 because new items raise this counter before using it, so the next item added
		// gets index 0.
		HHApplication.currentIndex = -1;
		HHApplication.pendingCount = 0;
		HHApplication.diyList.clear();
		HHApplication.lastPosition = -1;
		HHApplication.diyBackupList.clear();
		HHApplication.isLaunched = false;
		HHApplication.operatingUnit = null;
		activity.diyPopPosition = -1;
		activity.appSettings.setVoiceBg("");
		activity.bgImage.setImageDrawable(BitmapUtil.getResourceDrawable(
				activity.activityContext, R.drawable.lv_diy_default_bg));
		activity.diyGuideLayout.setVisibility(View.GONE);
		activity.thumbImage.setVisibility(View.VISIBLE);
		activity.addImage.setImageResource(R.drawable.lv_diy_add_seletor);
		activity.timeText.setText(R.string.lv_diy_residue_time);
		activity.appSettings.setDiyEditTitle("");
		activity.appSettings.setDiyEditState("");
		activity.appSettings.setDiyEditType("");
		activity.appSettings.setBgImagePath("");
		activity.appSettings.setDiyEditGold("");
		activity.appSettings.setDiyEditId("");
		activity.saveImage
				.setImageResource(R.drawable.lv_diy_bottom_save_nofocus);
		// With no tracks left there is nothing to save, so the save button shows its unfocused
		// image and stops taking clicks.
		activity.saveLayout.setClickable(false);
		activity.totalSeconds = 0;
		activity.annulLayout.setVisibility(View.GONE);
		HHApplication.isDebugMode = false;
		activity.playSound(3, 0);
		activity.isStopOnBack = true;
		// Playback stops only after all shared state has been cleared; the list is then refreshed
		// and the empty view shown.
		activity.stopPlayback();
		activity.refreshItems();
		activity.updateNoDataView(true);
	}
}
