/*
 * Runs once an audio fetch completes and applies the voice to the device. It resolves the item's
 * cached local path from its voice URL. It sets that path as the notification sound when playFlag
 * is true and as the ringtone when saveFlag is true; with both flags true it does both.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.RingtoneSetter;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.service.CompleteCallback;

class VoiceChoiceFetchCallback implements CompleteCallback {
    final VoiceChoiceListener outer;
    private final MarketDataBean item;
    private final boolean playFlag;
    private final boolean saveFlag;

    VoiceChoiceFetchCallback(VoiceChoiceListener outer, MarketDataBean item, boolean playFlag, boolean saveFlag) {
        this.outer = outer;
        this.item = item;
        this.playFlag = playFlag;
        this.saveFlag = saveFlag;
    }

    @Override
    public void onComplete() {
        RingtoneSetter setter = new RingtoneSetter(outer.outer.context);
        String localPath = AudioCacheManager.getLocalAudioPath(outer.outer.context, item.getVoiceUrl());
        if (playFlag) {
            setter.setNotificationSound(localPath);
        }
        if (saveFlag) {
            setter.setRingtone(localPath);
        }
    }
}
