/*
 * Acts on the choice made in the option dialog for one row of MineFragment's list. Download starts
 * an AudioTask; ringtone or notification use applies the local file at once when a path resolves,
 * and otherwise downloads first and applies it through MineVoiceCallback when the task completes.
 */
package cn.galnerel.levoice.fragment;

import android.text.TextUtils;

import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.audio.RingtoneSetter;
import cn.galnerel.levoice.view.SelectionCallback;

// 条目操作对话框回调
class MineDialogCallback implements SelectionCallback {
    final MineItemClickListener itemListener;
    private final int position;

    MineDialogCallback(MineItemClickListener listener, int position) {
        itemListener = listener;
        this.position = position;
    }

    @Override
    public void onCancel() {
        // position is one past the marketList index: row position 1 acts on marketList.get(0).
        itemListener.fragment.downloadMissingAudio(itemListener.fragment.marketList.get(position - 1));
    }

    @Override
    public void onConfirm(boolean ringFlag, boolean notifyFlag, boolean downloadFlag, boolean previewFlag) {
        // The download flag wins; when it is set, the ring and notify flags are ignored.
        if (downloadFlag) {
            itemListener.fragment.downloadTask = (AudioTask) new AudioTask(
                    itemListener.fragment.marketList.get(position - 1).getTitle(),
                    itemListener.fragment.activityContext,
                    itemListener.fragment.marketList.get(position - 1).getVoiceUrl(),
                    "download").execute();
        } else if (ringFlag || notifyFlag) {
            RingtoneSetter setter = new RingtoneSetter(itemListener.fragment.activityContext);
            String fileName = itemListener.fragment.resolveLocalPath(itemListener.fragment.marketList.get(position - 1).getVoiceUrl());
            // An empty path means there is no local copy, so the file is fetched first.
            if (!TextUtils.isEmpty(fileName)) {
                if (notifyFlag) setter.setNotificationSound(fileName);
                if (ringFlag) setter.setRingtone(fileName);
            } else {
                itemListener.fragment.downloadTask = (AudioTask) new AudioTask(
                        itemListener.fragment.marketList.get(position - 1).getTitle(),
                        itemListener.fragment.activityContext,
                        itemListener.fragment.marketList.get(position - 1).getVoiceUrl(),
                        "getHer").execute();
                // The callback is attached after execute() and receives notifyFlag then ringFlag,
                // in that order.
                itemListener.fragment.downloadTask.setCompleteCallback(new MineVoiceCallback(this, position, notifyFlag, ringFlag));
            }
        }
    }
}
