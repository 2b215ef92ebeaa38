/*
 * Handles finger release on the DIY bottom button in one of three ways. While recording, a release
 * above or left of the button cancels; a release anywhere else stops and keeps a recording of at
 * least one second as a new track, saved behind a loading dialog. In trim mode, the current
 * playback position splits the selected track into front and rear files. Otherwise the release
 * toggles preview playback of all tracks, as the play button does. Each touch replaces the
 * session's stop listener.
 */
package cn.galnerel.levoice.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.DIYAdapter;
import cn.galnerel.levoice.audio.OnDoneListener;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.view.LoadingDialog;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.ToastHelper;

/**
 * Touch listener - record or play (from class:
 * RecordTouchListener)
 *
 */
class RecordTouchListener implements View.OnTouchListener {
	final DIYActivity activity;

	/**
	 * Touch listener - record or play (Constructor of class:
	 * RecordTouchListener)
	 *
	 */
	RecordTouchListener(final DIYActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		/** 录音结束监听 */
		activity.sessionHelper.setStopListener(new RecordStopListener(this));
		// Only ACTION_UP is handled; other actions fall through to return false, so the view still
		// gets its own touch handling.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
			/** 停止录音 */
			if (activity.recording) {
				activity.recording = false;
				/** 获取录音按钮的坐标值 */
				int[] viewLocation = activity.getViewLocations(activity.stopImage);
				int left = viewLocation[0];
				int top = viewLocation[1];
				// The cancel zone is any raw screen position above the button's top or left of its
				// left. With the button's top at 1800, a release at y 1500 cancels and one at y
				// 1850 stops.
				if (event.getRawY() < top || event.getRawX() < left) {
					/** 表示取消录音 */
					if (activity.sessionHelper.isRecording()) {
						// Cleared before cancelling, so RecordSaveCallback, which checks this
						// flag, posts no new track.
						activity.saveOnStop = false;
						activity.sessionHelper.cancelRecording();
						ToastUtils.showToast(activity.activityContext,
								"取消录音", false);
					}
				} else {
					if (activity.sessionHelper.isRecording()) {
						activity.audioBean = activity.sessionHelper.stopRecording();
						if (activity.audioBean != null) {
							int recordDuration = Integer
									.parseInt(activity.audioBean.getRecordDuration());
							// Durations parsed as 0 count as too short and the file is deleted; 1
							// or more becomes a track.
							if (recordDuration < 1) {
								activity.saveOnStop = false;
								ToastHelper.show(activity.activityContext, "录音时间太短");
								activity.sessionHelper.deleteRecordFile(activity.audioBean
										.getRecordUri());
								activity.audioBean = null;
							} else {
								final DIYBean diyBean = new DIYBean();
								diyBean.setAudioDuration(recordDuration);
								diyBean.setLocalUrl(activity.audioBean.getRecordUri());
								diyBean.setAudioUrl(activity.audioBean.getRecordUri());
								diyBean.setAudioFrom(0);
								final LoadingDialog mLoadingDialog = new LoadingDialog(
										activity.activityContext);
								// The dialog cannot be dismissed by touching outside it; it closes
								// when the save callback runs, or at once when no save follows.
								mLoadingDialog.setCanceledOnTouchOutside(false);
								mLoadingDialog.show();
								/** 数据存储回调 */
								if (activity.saveOnStop) {
									activity.sessionHelper.setSaveCallback(new RecordSaveCallback(this,
											mLoadingDialog, diyBean));
								} else {
									activity.sessionHelper.setSaveCallback((OnDoneListener) null);
									mLoadingDialog.dismiss();
								}
							}
						} else {
							activity.showRecordPermissionDialog();
						}
					}
				}
				/** 录音播放 */
			} else {
				// A release in trim mode cuts the track chosen by the item listener instead of
				// toggling preview; every current track is first copied into diyCache and debug
				// mode is switched on.
				if (activity.trimMode) {
					HHApplication.diyCache.clear();
					for (int i = 0, n = HHApplication.diyList.size(); i < n; i++) {
						HHApplication.diyCache.add(activity.buildDiyBean(
								HHApplication.diyList.get(i), false, -1));
					}
					HHApplication.isDebugMode = true;
					activity.playSound(9, 0);
					/** 裁剪音频起始位置 */
					activity.trimStartMs = activity.sessionHelper.getCurrentPosition();
					/** 裁剪音频终止位置 */
					activity.trimEndMs = activity.sessionHelper.getDuration();
					/** 单个音频文件的文件名 */
					String operatingPath = HHApplication.diyList.get(
							activity.trimIndex).getAudioCache().getOperatingPath();
					// The file name is the text after the last slash; it is swapped for a
					// timestamped name, so "/x/a.wav" gives "/x/<millis>_trim_front.wav".
					String[] splitPath = operatingPath.split("/");
					String localThumbnail = splitPath[splitPath.length - 1];
					activity.firstCutPath = operatingPath.replace(localThumbnail,
							System.currentTimeMillis() + "_trim_front.wav");
					activity.secondCutPath = operatingPath.replace(localThumbnail,
							System.currentTimeMillis() + "_trim_rear.wav");
					// With a start of -1 no cut is made, but trim mode is still left below.
					if (-1 != activity.trimStartMs) {
						// Both pieces must exceed 150 ms: in a 3000 ms track, cuts at 100 or 2900
						// get the too-short toast, while a cut at 1000 passes (1000 and 2000).
						if (activity.trimStartMs > 150
								&& (activity.trimEndMs - activity.trimStartMs) > 150) {
							DIYAdapter.needsReload = false;
							activity.isStopOnBack = true;
							activity.stopPlayback();
							activity.refreshItems();
							// With exactly 10 tracks only the front piece is cut; with any other
							// count both pieces are cut.
							if (10 == HHApplication.diyList.size()) {
								activity.audioUtils.trimAudio(
										HHApplication.diyList.get(activity.trimIndex).getAudioCache()
												.getOperatingPath(), activity.firstCutPath, 0,
										activity.trimStartMs, new DIYTranscodeListener(activity, -1, true,
												"trimFront", null));
							} else {
								// The third listener argument is true for exactly one cut: the
								// front when it is longer than the rear, else the rear. A cut at
								// 2000 of 3000 ms flags the front (2000 > 1000).
								if (activity.trimStartMs > activity.trimEndMs - activity.trimStartMs) {
									activity.audioUtils.trimAudio(
											HHApplication.diyList.get(activity.trimIndex).getAudioCache()
													.getOperatingPath(), activity.firstCutPath, 0,
											activity.trimStartMs, new DIYTranscodeListener(activity, -1, true,
													"trimFront", null));
									activity.audioUtils.trimAudio(
											HHApplication.diyList.get(activity.trimIndex).getAudioCache()
													.getOperatingPath(), activity.secondCutPath,
											activity.trimStartMs, activity.trimEndMs, new DIYTranscodeListener(
													activity, -1, false, "trimRear", null));
								} else {
									activity.audioUtils.trimAudio(
											HHApplication.diyList.get(activity.trimIndex).getAudioCache()
													.getOperatingPath(), activity.firstCutPath, 0,
											activity.trimStartMs, new DIYTranscodeListener(activity, -1, false,
													"trimFront", null));
									activity.audioUtils.trimAudio(
											HHApplication.diyList.get(activity.trimIndex).getAudioCache()
													.getOperatingPath(), activity.secondCutPath,
											activity.trimStartMs, activity.trimEndMs, new DIYTranscodeListener(
													activity, -1, true, "trimRear", null));
								}
							}
						} else {
							ToastUtils.showToast(activity.activityContext, "您剪的太短了", false);
						}
					}
					// Trim mode ends after every trim-mode release, cut or not, and returning here
					// skips the preview toggle.
					activity.trimMode = false;
					return false;
				}
				if (HHApplication.diyList.isEmpty()) {
					ToastUtils.showToast(activity.activityContext,
							R.string.lv_diy_noaudio_play, false);
					return false;
				} else {
					activity.annulLayout.setVisibility(View.GONE);
					// Same toggle as the play button, except that the mix starts before the
					// progress width is set and the stop image uses the selector drawable.
					DIYActivity.isPreviewing = !DIYActivity.isPreviewing;
					if (DIYActivity.isPreviewing) {
						activity.stopImage.setImageResource(R.drawable.lv_diy_bottom_stop_selector);
						activity.startMixing("mixAllBgPlay");
						activity.progressContainer.getLayoutParams().width = HHApplication.pendingCount;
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
			break;
		}
		return false;
	}
}
