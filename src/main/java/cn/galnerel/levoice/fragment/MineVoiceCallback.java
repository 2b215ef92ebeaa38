/*
 * Once a download started from the option dialog finishes, resolves the row's local file and
 * applies it as notification sound, ringtone or both.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.service.CompleteCallback;
import cn.galnerel.levoice.audio.RingtoneSetter;

class MineVoiceCallback implements CompleteCallback {
    final MineDialogCallback parent;
    private final int position;
    /**
     * Carries the dialog's notify flag; true applies the notification sound.
     */
    private final boolean playAfterLoad;
    /**
     * Carries the dialog's ring flag; true applies the ringtone.
     */
    private final boolean saveAfterLoad;

    MineVoiceCallback(MineDialogCallback parent, int position, boolean playAfterLoad, boolean saveAfterLoad) {
        this.parent = parent;
        this.position = position;
        this.playAfterLoad = playAfterLoad;
        this.saveAfterLoad = saveAfterLoad;
    }

    @Override
    public void onComplete() {
        RingtoneSetter setter = new RingtoneSetter(parent.itemListener.fragment.activityContext);
        String fileName = parent.itemListener.fragment.resolveLocalPath(
                parent.itemListener.fragment.marketList.get(position - 1).getVoiceUrl());
        if (playAfterLoad) setter.setNotificationSound(fileName);
        if (saveAfterLoad) setter.setRingtone(fileName);
    }
}
