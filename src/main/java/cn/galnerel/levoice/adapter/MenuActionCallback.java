/*
 * Carries out the choice made in a production's settings dialog. Download wins over ring or
 * notification changes, which win over draft. Ring and notification changes use the cached voice
 * file when present; otherwise they fetch it first and apply it on completion. Cancelling goes to
 * the adapter's voice check, which opens the DIY editor once every voice file is cached.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;

import cn.galnerel.levoice.audio.RingtoneSetter;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.view.SelectionCallback;

/**
 * Holds the listener that built the dialog so it can reach the adapter's context, download task
 * and dialog.
 */
class MenuActionCallback implements SelectionCallback {

    final MoreClickListener parent;
    private final MarketDataBean bean;

    MenuActionCallback(final MoreClickListener parent, final MarketDataBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    public void onCancel() {
        parent.adapter.checkAndDownloadVoices(bean);
    }

    public void onConfirm(final boolean changeRing, final boolean changeNotification, final boolean download, final boolean draft) {
        if (download) {
            parent.adapter.downloadTask = (AudioTask) new AudioTask(bean.getTitle(), parent.adapter.context, bean.getVoiceUrl(),
                    "download").execute();
        } else if (changeNotification || changeRing) {
            final RingtoneSetter setter = new RingtoneSetter(parent.adapter.context);
            final String localPath = parent.adapter.getLocalVoicePath(bean.getVoiceUrl());
            if (!TextUtils.isEmpty(localPath)) {
                if (changeNotification) {
                    setter.setNotificationSound(localPath);
                }
                if (changeRing) {
                    setter.setRingtone(localPath);
                }
            } else {
                parent.adapter.downloadTask = (AudioTask) new AudioTask(bean.getTitle(), parent.adapter.context,
                        bean.getVoiceUrl(), "getHer").execute();
                // The callback copies both flags so the same choices are applied once the fetch
                // completes.
                parent.adapter.downloadTask.setCompleteCallback(new VoiceFetchCallback(this, bean, changeNotification, changeRing));
            }
        } else if (draft) {//草稿
            // Item id and position come from the dialog, which MoreClickListener fills in only
            // when manageType is non-zero.
            parent.adapter.requestDraft(parent.adapter.menuDialog.getItemId(), parent.adapter.menuDialog.getPosition());
        }
    }
}
