/*
 * Starts or stops playback of an audio file when a right-side record view is tapped. It first
 * sends a local stopRecord broadcast if a recording screen is on top, then uses the app-wide
 * playing id and the view's recording flag to choose between starting, replaying and stopping.
 */
package cn.galnerel.levoice.view;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.audio.ImageIntents;

//播放 来自右侧的语音
class RecordRightClickListener implements View.OnClickListener {

    final RecordRightView recordView;
    private final String itemId;
    private final String audioPath;

    RecordRightClickListener(RecordRightView recordView, String itemId, String audioPath) {
        this.recordView = recordView;
        this.itemId = itemId;
        this.audioPath = audioPath;
    }

    @Override
    public void onClick(View v) {

        // 点击发通知，停止发布界面录音
        if (ImageIntents.getTopActivityName(recordView.context).contains("MyLifeActivity") || ImageIntents.getTopActivityName(recordView.context).contains("RoomChatActivity")) {
            Intent stopIntent = new Intent();
            stopIntent.setAction("stopRecord");
            LocalBroadcastManager.getInstance(recordView.context).sendBroadcast(stopIntent);
        }

        // Set before play or stop so the events that follow update this item's status and the
        // view's flag.
        recordView.audioPlayer.setPlayCallback(new RecordRightPlayCallback(this, itemId));
        // A non-empty id means some item was started and has not yet reported onStopped.
        if (!TextUtils.isEmpty(((HHApplication) recordView.context.getApplicationContext()).getPlayingAudioId())) {
            if (!((HHApplication) recordView.context.getApplicationContext()).getPlayingAudioId().equals(itemId)) {
                // 新的播放取消原来的播放,把不是当前播放的信息均置为未播放
                RecordRightView.resetStatusFor(recordView.audioStatusMap, ((HHApplication) recordView.context.getApplicationContext()).getPlayingAudioId());

                ((HHApplication) recordView.context.getApplicationContext()).setPlayingAudioId(itemId);
                // Unlike the market views, the file path is played here, not the item id.
                recordView.audioPlayer.play(audioPath, recordView.context, true);
            } else if (((HHApplication) recordView.context.getApplicationContext()).getPlayingAudioId().equals(itemId)) {
                // recording is true only between onReady and onStopped, so a tap while preparing
                // starts playback again instead of stopping it.
                if (!recordView.recording) {
                    ((HHApplication) recordView.context.getApplicationContext()).setPlayingAudioId(itemId);
                    recordView.audioPlayer.play(audioPath, recordView.context, true);
                } else {
                    recordView.audioPlayer.stop();
                }
            }
        } else {
            ((HHApplication) recordView.context.getApplicationContext()).setPlayingAudioId(itemId);
            // Empty id: nothing is playing, so this item simply starts.
            recordView.audioPlayer.play(audioPath, recordView.context, true);
        }
    }

}
