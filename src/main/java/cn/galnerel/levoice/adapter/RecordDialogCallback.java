/*
 * Acts on the choices made in the voice settings dialog for one market item. Cancelling goes to
 * the adapter's file check, which opens the editor once all files exist. Confirming runs one
 * action in priority order: download first, then ringtone and notification sound, then moving the
 * item to drafts.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.RingtoneSetter;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.view.SelectionCallback;
import cn.galnerel.levoice.view.VoiceSettingDialog;

class RecordDialogCallback implements SelectionCallback {
    final MarketPandectAdapter adapter;
    private final MarketDataBean bean;
    private final VoiceSettingDialog dialog;

    RecordDialogCallback(MarketPandectAdapter adapter, MarketDataBean bean, VoiceSettingDialog dialog){
        this.adapter = adapter;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        adapter.checkVoicesDownloaded(bean);
    }

    @Override
    public void onConfirm(boolean choseRing, boolean choseMessage, boolean choseDownload,
                          boolean choseDraft) {
        // Download takes precedence over every other choice, and its task replaces the adapter's
        // downloadTask.
        if (choseDownload) {//下载录音
            adapter.downloadTask = new AudioTask( bean.getTitle(), adapter.context, bean.getVoiceUrl(), "download");
            adapter.downloadTask.execute();
        } else {
            // When the voice is already cached, the chosen sounds are set at once. Otherwise it is
            // downloaded first and VoiceLoadCallback sets them afterwards. Either way, ringtone
            // and notification can both apply.
            if (choseRing || choseMessage) {
                RingtoneSetter setter = new RingtoneSetter( adapter.context);
                String path = AudioCacheManager.getLocalAudioPath( adapter.context, bean.getVoiceUrl());
                if (!TextUtils.isEmpty(path)) {
                    if (choseMessage) {
                        setter.setNotificationSound(path);
                    }
                    if (choseRing) {
                        setter.setRingtone(path);
                    }
                } else {
                    adapter.downloadTask = new AudioTask( bean.getTitle(),  adapter.context, bean.getVoiceUrl(), "getHer");
                    adapter.downloadTask.execute();
                    adapter.downloadTask.setCompleteCallback(new VoiceLoadCallback(this, bean, choseMessage, choseRing));
                }

            } else if (choseDraft) {//放入草稿
                // Uses the room id and row position that showRoomDialog stored on the dialog.
                adapter.requestDraft(dialog.getItemId(), dialog.getPosition());
            }
        }
    }
}
