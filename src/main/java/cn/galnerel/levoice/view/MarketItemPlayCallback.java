/*
 * Feeds playback events for one market item back into the view behind the click listener that
 * created it. Each event sets the view's recording flag, stores the item's status under itemId in
 * the view's status map, then runs playListener so the view can refresh.
 */
package cn.galnerel.levoice.view;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.audio.PlayCallback;

class MarketItemPlayCallback implements PlayCallback {

    final MarketRecordClickListener outer;
    private final String itemId;

    MarketItemPlayCallback(MarketRecordClickListener outer, String itemId) {
        this.outer = outer;
        this.itemId = itemId;
    }

    @Override
    public void onPreparing() {
        outer.recordView.recording = false;
        outer.recordView.audioStatusMap.put(itemId, AudioStatus.PREPARE);
        outer.recordView.playListener.onAction();
    }

    @Override
    public void onReady() {
        // recording becomes true only here, so the click listener treats a tap during preparing as
        // a replay rather than a stop.
        outer.recordView.recording = true;
        outer.recordView.audioStatusMap.put(itemId, AudioStatus.IS_PLAYING);
        outer.recordView.playListener.onAction();
    }

    @Override
    public void onStopped() {
        outer.recordView.recording = false;
        outer.recordView.audioStatusMap.put(itemId, AudioStatus.NOT_PLAY);
        ((HHApplication) outer.recordView.context.getApplicationContext()).setPlayingAudioId("");
        // The shared playing id is emptied just above, so the next tap on any item goes to the
        // fresh-start branch.
        outer.recordView.playListener.onAction();

    }
}
