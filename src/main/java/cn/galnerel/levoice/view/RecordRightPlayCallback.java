/*
 * Maps playback events for a right-side item onto its view, reaching it through the click listener
 * that made this callback. Each event sets the recording flag, writes the item's status, and runs
 * playListener to refresh.
 */
package cn.galnerel.levoice.view;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.audio.PlayCallback;

//右侧的录音
class RecordRightPlayCallback implements PlayCallback {

    final RecordRightClickListener outer;
    private final String itemId;

    RecordRightPlayCallback(RecordRightClickListener outer, String itemId) {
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
        outer.recordView.recording = true;
        outer.recordView.audioStatusMap.put(itemId, AudioStatus.IS_PLAYING);
        outer.recordView.playListener.onAction();
    }
    
    @Override
    public void onStopped() {
        outer.recordView.recording = false;
        outer.recordView.audioStatusMap.put(itemId, AudioStatus.NOT_PLAY);
        ((HHApplication) outer.recordView.context.getApplicationContext()).setPlayingAudioId("");
        // The shared id is cleared before the refresh, so the next tap on any item goes to the
        // start branch.
        outer.recordView.playListener.onAction();
    }
}
