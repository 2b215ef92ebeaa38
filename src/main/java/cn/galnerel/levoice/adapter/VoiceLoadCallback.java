/*
 * Sets the ringtone and notification sound chosen in the settings dialog once the voice they need
 * has been downloaded.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.RingtoneSetter;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.service.CompleteCallback;

class VoiceLoadCallback implements CompleteCallback {
    final RecordDialogCallback parent;
    private final MarketDataBean bean;
    /**
     * Receives choseMessage from RecordDialogCallback and selects the notification sound.
     */
    private final boolean localFlag;
    /**
     * Receives choseRing and selects the ringtone.
     */
    private final boolean bgFlag;

    VoiceLoadCallback(RecordDialogCallback parent, MarketDataBean bean, boolean isLocal, boolean isBg){
        this.parent = parent;
        this.bean = bean;
        this.localFlag = isLocal;
        this.bgFlag = isBg;
    }
    @Override
    public void onComplete() {
        RingtoneSetter setter = new RingtoneSetter(parent.adapter.context);
        // The path is looked up again here because it was empty when the choice was made, before
        // the download.
        String path = AudioCacheManager.getLocalAudioPath(parent.adapter.context, bean.getVoiceUrl());
        if(localFlag)
            setter.setNotificationSound(path);
        if(bgFlag)
            setter.setRingtone(path);
    }
}
