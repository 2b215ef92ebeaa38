/*
 * Toggles playback of one market item when it is tapped. The app object holds the id now playing,
 * which every view shares, and the view's recording flag, kept current by MarketItemPlayCallback,
 * tells whether that item is actually sounding.
 */
package cn.galnerel.levoice.view;

import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.HHApplication;

class MarketRecordClickListener implements View.OnClickListener {

    final MarketRecordView recordView;
    private final String itemId;

    MarketRecordClickListener(MarketRecordView recordView, String itemId) {
        this.recordView = recordView;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {
        // The callback is installed before any play or stop so the events that follow update this
        // item's entry.
        recordView.audioPlayer.setPlayCallback(new MarketItemPlayCallback(this, itemId));
        // Three cases: another id is playing, so its status is reset and this item starts; this id
        // is current, so it replays when recording is false and stops when true; nothing is
        // playing, so this item starts.
        if (!TextUtils.isEmpty(((HHApplication) recordView.context.getApplicationContext()).getPlayingAudioId())) {
            if (!((HHApplication) recordView.context.getApplicationContext()).getPlayingAudioId().equals(itemId)) {
                MarketRecordView.resetStatusFor(recordView.audioStatusMap, ((HHApplication) recordView.context.getApplicationContext()).getPlayingAudioId());
                ((HHApplication) recordView.context.getApplicationContext()).setPlayingAudioId(itemId);
                // The item id itself is passed as the play source here, not a file path.
                recordView.audioPlayer.play(itemId, recordView.context, false);
            } else if (((HHApplication) recordView.context.getApplicationContext()).getPlayingAudioId().equals(itemId)) {
                if (!recordView.recording) {
                    ((HHApplication) recordView.context.getApplicationContext()).setPlayingAudioId(itemId);
                    recordView.audioPlayer.play(itemId, recordView.context, false);
                } else {
                    recordView.audioPlayer.stop();
                }
            }
        } else {
            ((HHApplication) recordView.context.getApplicationContext()).setPlayingAudioId(itemId);
            recordView.audioPlayer.play(itemId, recordView.context, false);
        }
    }
}
