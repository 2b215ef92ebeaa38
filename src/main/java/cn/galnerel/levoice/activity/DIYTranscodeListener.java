/*
 * Receives progress, completion, error and cancel callbacks from an AudioUtils job. When the job
 * finishes, it runs the follow-up step chosen by the action string against DIYActivity and the
 * shared HHApplication lists. The constructor can show the processing overlay, onProgressChanged
 * feeds the round progress bar, and onFinish branches on action. Some branches start a new job
 * with a fresh listener, forming chains: joinBgMusic leads to trimNoPlay and then startMixing, and
 * each mixTrim variant leads to the matching mixAll variant. onError drops a just-appended item
 * when lastPosition is -1.
 */
package cn.galnerel.levoice.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.view.ToastUtils;
import cn.galnerel.levoice.view.VolumeCircleView;

import com.example.ffmpegnative.AudioUtils;

/**
 * 转码操作的监听器回调函数
 * 
 */
class DIYTranscodeListener implements AudioUtils.ProcessListener {
    /**
     * Checked by every branch before hideProcessing, so a listener built with false never hides an
     * overlay shown by another listener.
     */
    private boolean showDialog;
    private String action;
    private DIYBean bean;
    /**
     * Set only by joinBgMusic and trimNoPlay, from the background unit's operating path with
     * ".wav" replaced by "_trim.wav"; for example, bg.wav becomes bg_trim.wav.
     */
    String outputPath = "";
    final DIYActivity activity;
    /**
     * Chained jobs pass -1 or -2 instead of a list index; only mixItemBgMusic uses position as an
     * index into diyList.
     */
    private int position;

    /**
     * 
     * @param bean 操作对应的音频item
     * @param position 操作对应的item下标
     * @param showDialog 控制转码进度条显示和隐藏的状态
     * @param action 对应的操作命令，主要是方便转码后处理后续相应逻辑
     */
    public DIYTranscodeListener(DIYActivity activity, int position, Boolean showDialog, String action, DIYBean bean) {
        this.activity = activity;
        outputPath = "";
        this.action = action;
        this.showDialog = showDialog;
        this.position = position;
        this.bean = bean;
        // The overlay is shown only when showDialog is true, but the progress text is reset in
        // every case.
        if (this.showDialog) {
            activity.processingLayout.setVisibility(View.VISIBLE);
        }
        activity.roundProgressText.setText(R.string.lv_diy_pb_text);
    }

    @Override
    public void log(String msg) {
        // Each native log line is printed to standard output with a fixed prefix.
        System.out.println("haha=" + msg);
    }

    @Override
    public void onStart() {
        // Items are refreshed as soon as the job starts, before any progress arrives.
        activity.refreshItems();
    }

    @Override
    public void onFinish() {
        // The loop counts the items whose which value equals currentIndex. If any item has the
        // same local URL as the new bean, currentIndex takes that item's which value.
        if ("replace2wav".equals(action)) {
            boolean isFlag = true;
            int sameNum = 0;
            for (int i = 0, len = HHApplication.diyList.size(); i < len; i++) {
                if (HHApplication.currentIndex == HHApplication.diyList.get(i).getWhich()) {
                    sameNum++;
                }
                if (bean.getLocalUrl().equals(HHApplication.diyList.get(i).getLocalUrl())) {
                    HHApplication.currentIndex = HHApplication.diyList.get(i).getWhich();
                    isFlag = false;
                }
            }
            // A fresh which value is used only when currentIndex is shared by more than one item
            // and no item matched the URL. For example, two items with which 3 and no URL match
            // lead to updateMaxWhich and then an increment.
            if (sameNum > 1 && isFlag) {
                activity.updateMaxWhich();
                HHApplication.currentIndex++;
            }
            bean.setWhich(HHApplication.currentIndex);
            // pendingCount drops by the pixel width of the item being replaced, computed as
            // duration in ms times pixelsPerSecond divided by 1000. For example, 2500 ms at 40
            // pixels per second removes 100.
            HHApplication.pendingCount = HHApplication.pendingCount
                    - HHApplication.diyList.get(HHApplication.lastPosition).getAudioDurationMS() * activity.pixelsPerSecond
                    / 1000;
            // The old view and list entry at lastPosition are removed before addDiyItem adds the
            // replacement bean with its duration and local URL.
            activity.itemContainer.removeViewAt(HHApplication.lastPosition);
            HHApplication.diyList.remove(HHApplication.lastPosition);
            activity.addDiyItem(bean, HHApplication.currentIndex, bean.getAudioDuration(), bean.getLocalUrl(),
                    33);
            activity.playSound(1, 0);
            if (showDialog) {
                activity.hideProcessing();
            }
        }
        if ("voice2wav".equals(action) || "firstI2wav".equals(action)) {
            // A sound is played here only when this listener was built with position -2.
            if (-2 == position)
                activity.playSound(1, 0);
            // processingCount of 0 means a single transcode; otherwise it is reset to 0 here, so the
            // errorCount test below compares against 0.
            if (activity.processingCount == 0) {
                if (showDialog) {
                    activity.hideProcessing();
                }
            } else {
                activity.processingCount = 0;
                if (activity.errorCount > activity.processingCount) {
                    if ("voice2wav".equals(action) && showDialog) {
                        activity.hideProcessing();
                    }
                } else if ("firstI2wav".equals(action) && showDialog) {
                    activity.hideProcessing();
                }
            }
        }
        // This action needs no follow-up step; only the overlay is hidden.
        if ("trainAndTrim".equals(action)) {
            if (showDialog) {
                activity.hideProcessing();
            }
        }
        if ("trimFront".equals(action)) {
            // Trimming is applied only while the list holds at most 10 items; otherwise message 43
            // is posted to the activity handler.
            if (HHApplication.diyList.size() <= 10) {
                activity.playSound(1, 0);
                DIYBean bean = HHApplication.diyList.get(activity.trimIndex);
                if (null != bean) {
                    // The item at trimIndex is rebuilt with mode 0 and put back in place, so the
                    // list size does not change.
                    bean = activity.buildDiyBean(bean, true, 0);
                    HHApplication.diyList.remove(activity.trimIndex);
                    HHApplication.diyList.add(activity.trimIndex, bean);
                    activity.isLoading = false;
                    activity.diyAdapter.notifyDataSetChanged();
                    activity.refreshItems();
                    activity.updateRemainingTime();
                    if (showDialog) {
                        activity.hideProcessing();
                    }
                    // The annul layout is shown when trimStartMs is larger than trimEndMs minus
                    // trimStartMs. For example, start 6000 and end 10000 give 6000 > 4000, so it
                    // is shown.
                    if (activity.trimStartMs > (activity.trimEndMs - activity.trimStartMs)) {
                        activity.annulLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                activity.uiHandler.sendEmptyMessage(43);
            }
        }
        if ("trimRear".equals(action)) {
            if (HHApplication.diyList.size() <= 10) {
                activity.playSound(1, 0);
                DIYBean bean = HHApplication.diyList.get(activity.trimIndex);
                if (null != bean) {
                    // Mode 1 builds a second bean, which is inserted right after trimIndex, so the
                    // list grows by one.
                    bean = activity.buildDiyBean(bean, true, 1);
                    HHApplication.diyList.add(activity.trimIndex + 1, bean);
                    activity.diyAdapter.notifyDataSetChanged();
                    activity.refreshItems();
                    activity.updateRemainingTime();
                    activity.isLoading = false;
                    if (showDialog) {
                        activity.hideProcessing();
                    }
                    // This uses the opposite comparison to trimFront. For example, start 3000 and
                    // end 10000 give 3000 < 7000, so the layout is shown.
                    if (activity.trimStartMs < (activity.trimEndMs - activity.trimStartMs)) {
                        activity.annulLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                activity.uiHandler.sendEmptyMessage(43);
            }
        }
        if ("joinBgMusic".equals(action)) {
            // The background unit's file is trimmed over the range 0 to 40000 into the _trim.wav
            // path. A trimNoPlay listener with position -2 and the overlay enabled is chained to
            // this trim.
            outputPath = activity.bgMusicUnit.getOperatingPath().replace(".wav", "_trim.wav");
            activity.audioUtils.trimAudio(activity.bgMusicUnit.getOperatingPath(), outputPath,
                    0, 40000, new DIYTranscodeListener(activity, -2, true, "trimNoPlay",
                            null));
            if (showDialog) {
                activity.hideProcessing();
            }
        }
        if ("trimNoPlay".equals(action)) {
            // outputPath is worked out again here, because this listener instance was created by
            // joinBgMusic with an empty outputPath.
            outputPath = activity.bgMusicUnit.getOperatingPath().replace(".wav", "_trim.wav");
            activity.bgMusicUnit.setOperatingPath(outputPath);
            // The item at lastPosition gets the local music URL, the trimmed background unit and
            // the network URL, then goes back to the same index before mixing starts with
            // mixAllBgNoPlay.
            DIYBean bean = HHApplication.diyList.get(HHApplication.lastPosition);
            bean.setBgMusicUrl(activity.bgLocalMusicUrl);
            bean.setBgMusicCache(activity.bgMusicUnit);
            bean.setBgMusicNetUrl(activity.bgMusicUrl);
            HHApplication.diyList.remove(HHApplication.lastPosition);
            HHApplication.diyList.add(HHApplication.lastPosition, bean);
            if (showDialog) {
                activity.hideProcessing();
            }
            activity.startMixing("mixAllBgNoPlay");
        }
        if ("mixAllBgNoPlay".equals(action)) {// 背景音混合后加载到总音轨不播放
            activity.playSound(7, 0);
            HHApplication.operatingUnit = activity.mixUnit;
            // The adapter receives the current list, and the backup list is rebuilt from
            // buildDiyBean with false and -1 for each item, so it follows the list as it stands
            // after mixing.
            activity.diyAdapter.setItems(HHApplication.diyList);
            HHApplication.diyBackupList.clear();
            for (int i = 0, len = HHApplication.diyList.size(); i < len; i++) {
                HHApplication.diyBackupList.add(
                        activity.buildDiyBean(HHApplication.diyList.get(i), false, -1));
            }
            if (showDialog) {
                activity.hideProcessing();
            }
            activity.updateBgMusicGuide();
        }
        if ("mixAllBgPlay".equals(action)) {// 背景音混合后加载到总音轨并且播放
            HHApplication.diyBackupList.clear();
            HHApplication.operatingUnit = activity.mixUnit;
            for (int i = 0, len = HHApplication.diyList.size(); i < len; i++) {
                HHApplication.diyBackupList.add(
                        activity.buildDiyBean(HHApplication.diyList.get(i), false, -1));
            }
            // This branch matches mixAllBgNoPlay for the backup list and operatingUnit, but it
            // starts progress on the mixed file instead of refreshing the adapter.
            activity.startProgress(activity.mixUnit.getOperatingPath());
            if (showDialog) {
                activity.hideProcessing();
            }
        }
        if ("mixAllBgTrans".equals(action)) {// 背景音混合出现在总音轨但是不播放
            HHApplication.operatingUnit = activity.mixUnit;
            HHApplication.diyBackupList.clear();
            for (int i = 0, len = HHApplication.diyList.size(); i < len; i++) {
                HHApplication.diyBackupList.add(
                        activity.buildDiyBean(HHApplication.diyList.get(i), false, -1));
            }
            // The backup list is filled before goToSubmit, so submission sees the post-mix state.
            activity.goToSubmit();
            if (showDialog) {
                activity.hideProcessing();
            }
        }
        if ("mixItemBgMusic".equals(action)) {
            // The item at position receives extraUnit as its mix unit, and the adapter is
            // refreshed before its row is looked up.
            DIYBean bean = HHApplication.diyList.get(position);
            bean.setMixOUnit(activity.extraUnit);
            HHApplication.diyList.remove(position);
            HHApplication.diyList.add(position, bean);
            activity.diyAdapter.notifyDataSetChanged();
            ViewGroup rootView = (ViewGroup) activity.dragListView
                    .getChildAt(position - activity.dragListView.getFirstVisiblePosition());
            ProgressBar pb = (ProgressBar) rootView.findViewById(3333333);
            ImageView iv = (ImageView) rootView.findViewById(1111111);
            VolumeCircleView vcv = (VolumeCircleView) rootView.findViewById(2222222);
            activity.diyAdapter.playItem(pb, bean, position, iv, vcv);
            if (showDialog) {
                activity.hideProcessing();
            }
        }
        if ("mixTrim".equals(action)) {
            // The mix of all units and background units uses 1000 when mixAccumulatedSec is above
            // 10, and 500 otherwise. The accumulator is reset to 0 in both cases, and the chained
            // listener shows the overlay only if hasBgMusic is true.
            if (activity.mixAccumulatedSec > 10) {
                activity.mixAccumulatedSec = 0;
                activity.mixUnit = activity.audioUtils.mixUnit(activity.mixUnits, activity.mixVolumes, activity.mixBgUnits,
                        activity.mixBgVolumes, -1, 1000, new DIYTranscodeListener(activity, -1, activity.hasBgMusic, "mixAllBgPlay", null));
            } else {
                activity.mixAccumulatedSec = 0;
                activity.mixUnit = activity.audioUtils.mixUnit(activity.mixUnits, activity.mixVolumes, activity.mixBgUnits,
                        activity.mixBgVolumes, -1, 500, new DIYTranscodeListener(activity, -1, activity.hasBgMusic, "mixAllBgPlay", null));
            }
        }
        if ("mixTrimNoPlay".equals(action)) {
            // This follows the same 10-second threshold and reset as mixTrim, but chains to
            // mixAllBgNoPlay.
            if (activity.mixAccumulatedSec > 10) {
                activity.mixAccumulatedSec = 0;
                activity.mixUnit = activity.audioUtils.mixUnit(activity.mixUnits, activity.mixVolumes, activity.mixBgUnits,
                        activity.mixBgVolumes, -1, 1000, new DIYTranscodeListener(activity, -1, activity.hasBgMusic, "mixAllBgNoPlay", null));
            } else {
                activity.mixAccumulatedSec = 0;
                activity.mixUnit = activity.audioUtils.mixUnit(activity.mixUnits, activity.mixVolumes, activity.mixBgUnits,
                        activity.mixBgVolumes, -1, 500, new DIYTranscodeListener(activity, -1, activity.hasBgMusic, "mixAllBgNoPlay", null));
            }
        }
        if ("mixTrimTrans".equals(action)) {
            // This follows the same threshold and reset again, but chains to mixAllBgTrans, which
            // ends in goToSubmit.
            if (activity.mixAccumulatedSec > 10) {
                activity.mixAccumulatedSec = 0;
                activity.mixUnit = activity.audioUtils.mixUnit(activity.mixUnits, activity.mixVolumes, activity.mixBgUnits,
                        activity.mixBgVolumes, -1, 1000, new DIYTranscodeListener(activity, -1, activity.hasBgMusic, "mixAllBgTrans", null));
            } else {
                activity.mixAccumulatedSec = 0;
                activity.mixUnit = activity.audioUtils.mixUnit(activity.mixUnits, activity.mixVolumes, activity.mixBgUnits,
                        activity.mixBgVolumes, -1, 500, new DIYTranscodeListener(activity, -1, activity.hasBgMusic, "mixAllBgTrans", null));
            }
        }
        // This check runs after every action; at 10 or more items the add button shows its
        // unfocused icon, matching the 10-item limit of the trim branches.
        if (HHApplication.diyList.size() >= 10) {
            activity.addImage.setImageResource(R.drawable.lv_diy_add_icon_unfocus);
        }
    }

    @Override
    public void onError(String errorCode) {
        // An error resets errorCount to 0 and hides the overlay when this listener owns it, for
        // every action.
        System.out.println("haha=" + errorCode);
        ToastUtils.showToast(activity.activityContext, "音频转码失败！", false);
        activity.errorCount = 0;
        if (showDialog) {
            activity.hideProcessing();
        }
        // For every action except replace2wav, a lastPosition of -1 removes the last list entry
        // and restores the add button. Any exception thrown there, such as on an empty list, is
        // printed and swallowed.
        if (!"replace2wav".equals(action)) {
            try {
                if ((-1) == HHApplication.lastPosition) {
                    HHApplication.diyList.remove(HHApplication.diyList.size() - 1);
                    activity.diyAdapter.notifyDataSetChanged();
                    activity.updateRemainingTime();
                    activity.refreshItems();
                    activity.addImage.setImageResource(R.drawable.lv_diy_add_seletor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onProgressChanged(int progress) {
        // The bar is updated only when this listener uses the overlay; mixAllBgNoPlay also resets
        // the label on each update.
        if (showDialog) {
            if ("mixAllBgNoPlay".equals(action)) {
                activity.roundProgressText.setText(R.string.lv_diy_pb_text);
            }
            activity.roundProgressBar.setProgress(progress);
        }
        // The return value is the negation of DIYActivity.isCanceling, so it turns false once
        // canceling has been requested.
        return !DIYActivity.isCanceling;
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(activity.activityContext, "您停止了转码发布！", false);
    }
}
