/*
 * Applies a sound-type choice to one MarketDataBean's voice. The ringtone flag wins: it starts an
 * AudioTask in "download" mode and ignores the other flags. For the none and notification flags, a
 * cached local file is used at once. Without one, an AudioTask in "getHer" mode fetches the voice,
 * and a VoiceChoiceFetchCallback receives both flags. With only the alarm flag set, nothing
 * happens.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.RingtoneSetter;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.view.SelectionCallback;

class VoiceChoiceListener implements SelectionCallback {
    final OtherCenterAdapter outer;
    private final MarketDataBean item;

    VoiceChoiceListener(OtherCenterAdapter outer, MarketDataBean item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onConfirm(boolean type_none, boolean type_notification, boolean type_ringtone, boolean type_alarm) {
        if (type_ringtone) {
            outer.audioPlayer = (AudioTask) new AudioTask(item.getTitle(), outer.context, item.getVoiceUrl(), "download").execute(new Void[0]);
            return;
        }
        if (type_none || type_notification) {
            RingtoneSetter setter = new RingtoneSetter(outer.context);
            String localPath = AudioCacheManager.getLocalAudioPath(outer.context, item.getVoiceUrl());
            // When both flags are set, the notification sound is set before the ringtone.
            if (!TextUtils.isEmpty(localPath)) {
                if (type_notification) {
                    setter.setNotificationSound(localPath);
                }
                if (type_none) {
                    setter.setRingtone(localPath);
                    return;
                }
                return;
            }
            outer.audioPlayer = (AudioTask) new AudioTask(item.getTitle(), outer.context, item.getVoiceUrl(), "getHer").execute(new Void[0]);
            outer.audioPlayer.setCompleteCallback(new VoiceChoiceFetchCallback(this, item, type_notification, type_none));
        }
    }

    @Override
    public void onCancel() {
    }
}
