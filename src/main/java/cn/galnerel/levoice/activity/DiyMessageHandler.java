/*
 * Dispatches numbered messages for DIYActivity. Message 30 is a playback tick: it advances a
 * counter, highlights the list row whose segment boundary the counter reaches, and stops playback
 * at the last boundary. Message 31 adds or replaces one clip, 37 rebuilds the list from saved
 * JSON, and 40, 42 and 43 toggle the loading overlay, reset the play controls or show a toast. The
 * cases read and write the activity's fields and the static HHApplication state directly, so the
 * views, adapter and cumulativeMs must be set up before messages arrive.
 */
package cn.galnerel.levoice.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.view.ToastUtils;
import cn.galnerel.levoice.view.VolumeCircleView;

import com.velnovik.android.util.Logger;
import com.google.gson.Gson;

import java.util.Collections;

class DiyMessageHandler extends Handler {

	final DIYActivity activity;

	DiyMessageHandler(DIYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 30:
			// Each tick adds 10, and every boundary below is matched within plus or minus 10. A
			// boundary of 1230 is therefore matched by counter values from 1220 through 1240.
			activity.progressCounter += 10;
			if (!HHApplication.diyList.isEmpty()) {
				try {
					// The branches test boundaries 0 to 9 in order, and the first match wins, so
					// at most one row is refreshed per tick. Indexing cumulativeMs past its length
					// throws inside this try.
					if (activity.progressCounter >= activity.cumulativeMs[0] - 10
							&& activity.progressCounter <= activity.cumulativeMs[0] + 10) {
						// getChildAt counts on-screen children, so subtracting the first visible
						// position maps adapter position i + 1 to a child. A row scrolled off
						// screen gives null, and the findViewById call then throws
						// NullPointerException.
						ViewGroup v = (ViewGroup) activity.dragListView.getChildAt(0
								+ 1
								- activity.dragListView.getFirstVisiblePosition());
						RelativeLayout root = (RelativeLayout) v
								.findViewById(R.id.diyItemRootView);
						ProgressBar pb = (ProgressBar) v
								.findViewById(3333333);
						ImageView iv = (ImageView) v.findViewById(1111111);
						// The matched volume view is stored in the static DIYActivity.playerView
						// before it is passed to the adapter, so other readers of that field see
						// the most recently matched row.
						DIYActivity.playerView = (VolumeCircleView) v
								.findViewById(2222222);
						activity.diyAdapter.updateLastViews(root, pb, iv, DIYActivity.playerView);
					} else if (activity.progressCounter >= activity.cumulativeMs[1] - 10
							&& activity.progressCounter <= activity.cumulativeMs[1] + 10) {
						ViewGroup v = (ViewGroup) activity.dragListView.getChildAt(1
								+ 1
								- activity.dragListView.getFirstVisiblePosition());
						RelativeLayout root = (RelativeLayout) v
								.findViewById(R.id.diyItemRootView);
						ProgressBar pb = (ProgressBar) v
								.findViewById(3333333);
						ImageView iv = (ImageView) v.findViewById(1111111);
						DIYActivity.playerView = (VolumeCircleView) v
								.findViewById(2222222);
						activity.diyAdapter.updateLastViews(root, pb, iv, DIYActivity.playerView);
					} else if (activity.progressCounter >= activity.cumulativeMs[2] - 10
							&& activity.progressCounter <= activity.cumulativeMs[2] + 10) {
						ViewGroup v = (ViewGroup) activity.dragListView.getChildAt(2
								+ 1
								- activity.dragListView.getFirstVisiblePosition());
						RelativeLayout root = (RelativeLayout) v
								.findViewById(R.id.diyItemRootView);
						ProgressBar pb = (ProgressBar) v
								.findViewById(3333333);
						ImageView iv = (ImageView) v.findViewById(1111111);
						DIYActivity.playerView = (VolumeCircleView) v
								.findViewById(2222222);
						activity.diyAdapter.updateLastViews(root, pb, iv, DIYActivity.playerView);
					} else if (activity.progressCounter >= activity.cumulativeMs[3] - 10
							&& activity.progressCounter <= activity.cumulativeMs[3] + 10) {
						ViewGroup v = (ViewGroup) activity.dragListView.getChildAt(3
								+ 1
								- activity.dragListView.getFirstVisiblePosition());
						RelativeLayout root = (RelativeLayout) v
								.findViewById(R.id.diyItemRootView);
						ProgressBar pb = (ProgressBar) v
								.findViewById(3333333);
						ImageView iv = (ImageView) v.findViewById(1111111);
						DIYActivity.playerView = (VolumeCircleView) v
								.findViewById(2222222);
						activity.diyAdapter.updateLastViews(root, pb, iv, DIYActivity.playerView);
					} else if (activity.progressCounter >= activity.cumulativeMs[4] - 10
							&& activity.progressCounter <= activity.cumulativeMs[4] + 10) {
						ViewGroup v = (ViewGroup) activity.dragListView.getChildAt(4
								+ 1
								- activity.dragListView.getFirstVisiblePosition());
						RelativeLayout root = (RelativeLayout) v
								.findViewById(R.id.diyItemRootView);
						ProgressBar pb = (ProgressBar) v
								.findViewById(3333333);
						ImageView iv = (ImageView) v.findViewById(1111111);
						DIYActivity.playerView = (VolumeCircleView) v
								.findViewById(2222222);
						activity.diyAdapter.updateLastViews(root, pb, iv, DIYActivity.playerView);
					} else if (activity.progressCounter >= activity.cumulativeMs[5] - 10
							&& activity.progressCounter <= activity.cumulativeMs[5] + 10) {
						ViewGroup v = (ViewGroup) activity.dragListView.getChildAt(5
								+ 1
								- activity.dragListView.getFirstVisiblePosition());
						RelativeLayout root = (RelativeLayout) v
								.findViewById(R.id.diyItemRootView);
						ProgressBar pb = (ProgressBar) v
								.findViewById(3333333);
						ImageView iv = (ImageView) v.findViewById(1111111);
						DIYActivity.playerView = (VolumeCircleView) v
								.findViewById(2222222);
						activity.diyAdapter.updateLastViews(root, pb, iv, DIYActivity.playerView);
					} else if (activity.progressCounter >= activity.cumulativeMs[6] - 10
							&& activity.progressCounter <= activity.cumulativeMs[6] + 10) {
						ViewGroup v = (ViewGroup) activity.dragListView.getChildAt(6
								+ 1
								- activity.dragListView.getFirstVisiblePosition());
						RelativeLayout root = (RelativeLayout) v
								.findViewById(R.id.diyItemRootView);
						ProgressBar pb = (ProgressBar) v
								.findViewById(3333333);
						ImageView iv = (ImageView) v.findViewById(1111111);
						DIYActivity.playerView = (VolumeCircleView) v
								.findViewById(2222222);
						activity.diyAdapter.updateLastViews(root, pb, iv, DIYActivity.playerView);
					} else if (activity.progressCounter >= activity.cumulativeMs[7] - 10
							&& activity.progressCounter <= activity.cumulativeMs[7] + 10) {
						ViewGroup v = (ViewGroup) activity.dragListView.getChildAt(7
								+ 1
								- activity.dragListView.getFirstVisiblePosition());
						RelativeLayout root = (RelativeLayout) v
								.findViewById(R.id.diyItemRootView);
						ProgressBar pb = (ProgressBar) v
								.findViewById(3333333);
						ImageView iv = (ImageView) v.findViewById(1111111);
						DIYActivity.playerView = (VolumeCircleView) v
								.findViewById(2222222);
						activity.diyAdapter.updateLastViews(root, pb, iv, DIYActivity.playerView);
					} else if (activity.progressCounter >= activity.cumulativeMs[8] - 10
							&& activity.progressCounter <= activity.cumulativeMs[8] + 10) {
						ViewGroup v = (ViewGroup) activity.dragListView.getChildAt(8
								+ 1
								- activity.dragListView.getFirstVisiblePosition());
						RelativeLayout root = (RelativeLayout) v
								.findViewById(R.id.diyItemRootView);
						ProgressBar pb = (ProgressBar) v
								.findViewById(3333333);
						ImageView iv = (ImageView) v.findViewById(1111111);
						DIYActivity.playerView = (VolumeCircleView) v
								.findViewById(2222222);
						activity.diyAdapter.updateLastViews(root, pb, iv, DIYActivity.playerView);
					} else if (activity.progressCounter >= activity.cumulativeMs[9] - 10
							&& activity.progressCounter <= activity.cumulativeMs[9] + 10) {
						ViewGroup v = (ViewGroup) activity.dragListView.getChildAt(9
								+ 1
								- activity.dragListView.getFirstVisiblePosition());
						RelativeLayout root = (RelativeLayout) v
								.findViewById(R.id.diyItemRootView);
						ProgressBar pb = (ProgressBar) v
								.findViewById(3333333);
						ImageView iv = (ImageView) v.findViewById(1111111);
						DIYActivity.playerView = (VolumeCircleView) v
								.findViewById(2222222);
						activity.diyAdapter.updateLastViews(root, pb, iv, DIYActivity.playerView);
					}
				} catch (Exception e) {
					// Only an exception whose text names NullPointerException clears the adapter's
					// last views. Any other exception, such as a failed cast or an index past the
					// array, is swallowed and changes nothing.
					if (e.toString().contains("NullPointerException")) {
						activity.diyAdapter.updateLastViews(null, null, null, null);
					}
				}
				// 取最后一段的结束时间
				int audioTime = 0;
				// If cumulativeMs is empty, audioTime stays 0 and the end test below matches
				// counter values up to 10.
				for (int as = 0; as < activity.cumulativeMs.length; as++) {
					audioTime = activity.cumulativeMs[as];
				}
				// At the final boundary, preview is cleared, isFirstPlay is set back to true,
				// playback stops, the adapter's held views are cleared and the optional static
				// listener is told playback finished.
				if (activity.progressCounter >= (audioTime - 10)
						&& activity.progressCounter <= (audioTime + 10)) {
					DIYActivity.isPreviewing = false;
					DIYActivity.isPreviewing = false;
					activity.isFirstPlay = true;
					activity.stopPlayback();
					try {
						activity.diyAdapter.updateLastViews(null, null, null, null);
					} catch (Exception e) {
						Logger.debug("", "" + e.getStackTrace());
					}
					// The listener is static and may be unset, so it is called only when present.
					if (null != DIYActivity.audioAdapterListener) {
						DIYActivity.audioAdapterListener.onFinish();
					}
				}
			}
			break;
		case 43:
			// Message 43 only shows the item-full toast.
			ToastUtils.showToast(activity.activityContext, R.string.lv_diy_item_isfull, false);
			break;
		case 40:
			// Message 40 shows the processing overlay, which messages 31 and 37 hide again.
			activity.processingLayout.setVisibility(View.VISIBLE);

			break;
		case 31:
			// The loading flag and overlay are cleared before any check, so the overlay goes away
			// even if the clip is refused below.
			HHApplication.isLoading = false;
			activity.processingLayout.setVisibility(View.GONE);
			DIYBean diyBean2 = (DIYBean) msg.obj;
			// Integer division of the container width by 40: a width of 1080 gives 27, and a width
			// under 40 gives 0.
			activity.pixelsPerSecond = activity.itemContainer.getWidth()/40;
			boolean inner = true;
			int p = -1;
			// When the list is empty, totalSeconds is not reset here and keeps its earlier value.
			if (!HHApplication.diyList.isEmpty()) {
				activity.totalSeconds = 0;
				for (int l = 0; l < HHApplication.diyList.size(); l++) {
					// A null entry returns from handleMessage at once. The clip is not added and
					// super.handleMessage is skipped.
					if (HHApplication.diyList.get(l) == null) {
						return;
					}
					// An entry with the same non-empty local path marks the clip as a duplicate:
					// inner becomes false and p holds its index. If several entries match, the
					// last one wins.
					if (!TextUtils.isEmpty(diyBean2.getLocalUrl())
							&& diyBean2.getLocalUrl().equals(
									HHApplication.diyList.get(l)
											.getLocalUrl())) {
						inner = false;
						p = l;
					}
					activity.totalSeconds += HHApplication.diyList.get(l)
							.getAudioDuration();
				}
			}
			activity.noDataImage.setVisibility(View.GONE);
			activity.saveImage.setImageResource(R.drawable.lv_diy_bottom_save_selector);
			// A lastPosition of -1 selects the add path. Any other value queues the clip through
			// audioUtils as a replace transcode, with listener code -3 and tag "replace2wav".
			if (-1 == HHApplication.lastPosition) {
				// The limits use the existing total, which does not yet include the new clip. With
				// 38 already used, a 5-unit clip passes and the total becomes 43.
				if (activity.totalSeconds > 40) {
					ToastUtils.showToast(activity.activityContext, R.string.lv_diy_cur_isfull,
							false);
					return;
				}
				// This is an equality test, so it refuses only when exactly 10 items are present.
				if (HHApplication.diyList.size() == 10) {
					ToastUtils.showToast(activity.activityContext, R.string.lv_diy_item_isfull,
							false);
					return;
				}
				if (inner) {
					activity.stopPlayback();
					// Once currentIndex passes 9, the smallest freed id is reused. For example, 9
					// becomes 10, selectedIds [4, 2] sorts to [2, 4], currentIndex becomes 2 and
					// [4] remains. An empty selectedIds throws at get(0).
					HHApplication.currentIndex += 1;
					if (9 < HHApplication.currentIndex) {
						Collections.sort(HHApplication.selectedIds);
						HHApplication.currentIndex = HHApplication.selectedIds.get(0);
						HHApplication.selectedIds.remove(0);
					}
					activity.itemCount = activity.itemContainer.getChildCount() + 1;
					diyBean2.setWhich(HHApplication.currentIndex);
				} else {
					// A duplicate reuses the existing item's which value, so addDiyItem receives
					// the same index as the earlier copy.
					HHApplication.currentIndex = HHApplication.diyList.get(p).getWhich();
					diyBean2.setWhich(HHApplication.diyList.get(p).getWhich());
				}
				activity.addDiyItem(
						diyBean2,
						HHApplication.currentIndex,
						diyBean2.getAudioDuration(),
						diyBean2.getLocalUrl(),
						1);
			} else {
				activity.voiceUnit = activity.audioUtils
						.addUnit(
								diyBean2.getLocalUrl(),
								new DIYTranscodeListener(
										activity,
										-3, true,
										"replace2wav", diyBean2));
			}
			break;
		case 42:
			// Message 42 resets the play controls: it clears the animation flag, hides the top
			// progress bar, restores the play icon and stops the animation.
			activity.isPlayingAnim = false;
			activity.topProgressBar.setVisibility(View.GONE);
			activity.stopImage.setImageResource(R.drawable.lv_diy_bottom_play_selector);
			activity.stopPlayAnim();
			break;
		case 37:
			// 从保存的JSON重建DIY列表
			HHApplication.isLoading = false;
			activity.processingLayout.setVisibility(View.GONE);
			// Saved data holds several JSON arrays joined by "]###[". Replacing that separator
			// with a comma merges them into one array, so "[a]###[b]" becomes "[a,b]".
			activity.voicesAllJson = activity.voicesAllJson.replace("]###[", ",");
			Gson gson = new Gson();
			activity.audioJsonList = gson.fromJson(activity.voicesAllJson,
					new AudioListTypeToken(this).getType());
			int length = activity.audioJsonList.size();
			for (int w = 0; w < length; w++) {
				// Each saved entry becomes a DIYBean with audioFrom 3. Its local path is prefixed
				// with audioDir, and both its which and order values come from the saved order.
				DIYBean bnean = new DIYBean();
				bnean.setAudioDuration(activity.audioJsonList.get(w)
						.getAudioDuration());
				bnean.setAudioUrl(activity.audioJsonList.get(w).getAudioUrl());
				bnean.setLocalUrl(AudioCacheManager.audioDir
						+ activity.audioJsonList.get(w).getLocalUrl());
				bnean.setWhich(activity.audioJsonList.get(w).getOrder());
				bnean.setAudioFrom(3);
				bnean.setAudioDuration(activity.audioJsonList.get(w)
						.getAudioDuration());
				bnean.setStartCutMs(activity.audioJsonList.get(w).getStartCutMs());
				bnean.setEndCutMs(activity.audioJsonList.get(w).getEndCutMs());
				bnean.setAudioDurationMS(activity.audioJsonList.get(w)
						.getAudioDurationMS());
				bnean.setBgMusicNetUrl(activity.audioJsonList.get(w)
						.getBgMusicUrl());
				// An empty background path, or one whose file no longer exists under audioDir,
				// leaves the background URL as an empty string. An existing file also queues a
				// transcode with code -1 and tag "bgvoice2wav", and the returned unit is stored as
				// the bean's background cache.
				if (TextUtils.isEmpty(activity.audioJsonList.get(w)
						.getBgLocalMusicUrl())) {
					bnean.setBgMusicUrl("");
				} else {
					if (AudioCacheManager.fileExists(AudioCacheManager.audioDir
							+ activity.audioJsonList.get(w).getBgLocalMusicUrl())) {
						bnean.setBgMusicUrl(AudioCacheManager.audioDir
								+ activity.audioJsonList.get(w)
										.getBgLocalMusicUrl());
						if (!TextUtils.isEmpty(activity.audioJsonList.get(w)
								.getBgLocalMusicUrl())) {
							bnean.setBgMusicCache(activity.audioUtils
									.addUnit(AudioCacheManager.audioDir
											+ activity.audioJsonList
													.get(w)
													.getBgLocalMusicUrl(),
											new DIYTranscodeListener(
													activity,
													-1,
													true,
													"bgvoice2wav",
													null)));
						} else {
							bnean.setBgMusicCache(null);
						}
					} else {
						bnean.setBgMusicUrl("");
					}
				}

				bnean.setOrder(activity.audioJsonList.get(w).getOrder());
				// The current package is written to settings only when no saved package is stored
				// yet, and only when marketData is not null.
				if (TextUtils.isEmpty(activity.appSettings.getDiyEditId())) {
					if(null!=activity.marketData){
						activity.appSettings.setDiyIsEdit(
								activity.voiceType);
						activity.appSettings.setDiyEditId(
								activity.marketData.getId());
						activity.appSettings.setDiyEditGold(
								activity.marketData.getHhpb());
						
						activity.appSettings.setDiyEditTitle(
								activity.marketData.getTitle());
						
						activity.appSettings.setDiyEditType(
								activity.marketData.getShowtag());
						
						activity.appSettings.setDiyEditState(
								activity.marketData.getState());
					}
				}
				int order=activity.audioJsonList.get(w).getOrder();
				// Each rebuilt item is added at its saved order rather than its position in the
				// JSON.
				activity.addDiyItem(bnean,
						order,
						bnean.getAudioDuration(),
						bnean.getLocalUrl(),
						39);
			}
			// Remaining time is refreshed once, after every entry has been added.
			activity.updateRemainingTime();
			break;
		}
		// Runs after each case except the early returns in case 31.
		super.handleMessage(msg);
	}
}
