/*
 * Finishes a ringtone or notification change that had to wait for the voice to be fetched. It
 * resolves the cached path again through the adapter, reached via the menu callback and its
 * listener, and applies the sounds the user chose.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.audio.RingtoneSetter;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.service.CompleteCallback;

/**
 * Applies a downloaded voice as sound once the fetch completes; removeCache receives
 * changeNotification and addCache receives changeRing.
 */
class VoiceFetchCallback implements CompleteCallback {

    final MenuActionCallback parent;
    private final MarketDataBean bean;
    private final boolean removeCache;
    private final boolean addCache;

    VoiceFetchCallback(final MenuActionCallback parent, final MarketDataBean bean, final boolean removeCache, final boolean addCache) {
        this.parent = parent;
        this.bean = bean;
        this.removeCache = removeCache;
        this.addCache = addCache;
    }

    public void onComplete() {
        final RingtoneSetter setter = new RingtoneSetter(parent.parent.adapter.context);
        // If the file is still missing, the path is "" and that empty path is what gets passed on.
        final String localPath = parent.parent.adapter.getLocalVoicePath(bean.getVoiceUrl());
        if (removeCache) {
            setter.setNotificationSound(localPath);
        }
        if (addCache) {
            setter.setRingtone(localPath);
        }
    }
}
