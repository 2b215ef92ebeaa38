/*
 * Applies playback events for one item directly to its MarketRecordView: each event sets the
 * recording flag, writes the item's status into the map, then runs playListener to refresh.
 */
package cn.galnerel.levoice.view;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.audio.PlayCallback;

class MarketRecordPlayCallback implements PlayCallback {

    final MarketRecordView recordView;
    private final String itemId;

    MarketRecordPlayCallback(MarketRecordView recordView, String itemId) {
        this.recordView = recordView;
        this.itemId = itemId;
    }

    @Override
    public void onPreparing() {
        recordView.recording = false;
        recordView.audioStatusMap.put(itemId, AudioStatus.PREPARE);
        recordView.playListener.onAction();
    }

    @Override
    public void onReady() {
        recordView.recording = true;
        recordView.audioStatusMap.put(itemId, AudioStatus.IS_PLAYING);
        recordView.playListener.onAction();
    }

    @Override
    public void onStopped() {
        recordView.recording = false;
        recordView.audioStatusMap.put(itemId, AudioStatus.NOT_PLAY);
        ((HHApplication) recordView.context.getApplicationContext()).setPlayingAudioId("");
        // Clearing the shared playing id on stop lets the next tap on any item start fresh.
        recordView.playListener.onAction();

    }
}
