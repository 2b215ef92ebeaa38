/*
 * Writes playback events for one left-side audio id into its view: each event sets the view's
 * playing flag, stores the status under that id, and runs playListener to refresh.
 */
package cn.galnerel.levoice.view;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.audio.PlayCallback;

//我左侧的录音内部播放调用
class RecordViewPlayCallback implements PlayCallback {

    final RecordViewClickListener outer;
    private final String itemId;

    RecordViewPlayCallback(RecordViewClickListener outer, String itemId) {
        this.outer = outer;
        this.itemId = itemId;
    }

    @Override
    public void onPreparing() {
        outer.recordView.playing = false;
        outer.recordView.audioStatusMap.put(itemId, AudioStatus.PREPARE);
        outer.recordView.playListener.onAction();
    }

    @Override
    public void onReady() {
        outer.recordView.playing = true;
        outer.recordView.audioStatusMap.put(itemId, AudioStatus.IS_PLAYING);
        outer.recordView.playListener.onAction();
    }

    @Override
    public void onStopped() {
        outer.recordView.playing = false;
        outer.recordView.audioStatusMap.put(itemId, AudioStatus.NOT_PLAY);
        ((HHApplication) outer.recordView.context.getApplicationContext()).setPlayingAudioId("");
        // The shared playing id is emptied first, so the refresh and any next tap see nothing
        // playing.
        outer.recordView.playListener.onAction();
    }
}
