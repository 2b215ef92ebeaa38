/*
 * Plays or stops a left-side voice item on tap, after recording that it has been heard. Items
 * whose itemId is chat mark the matching private, chat or group message read through the view; any
 * other item adds a read record to the local database. Playback is keyed by audioId, and the
 * toggle follows the shared playing id and the view's playing flag, which RecordViewPlayCallback
 * keeps current.
 */
package cn.galnerel.levoice.view;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.bean.ChatGroupMessage;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.bean.ReadedItemBean;
import cn.galnerel.levoice.db.DBUtil;
import cn.galnerel.levoice.audio.ImageIntents;

//播放 来自左侧的语音
class RecordViewClickListener implements View.OnClickListener {

    final RecordView recordView;
    private final String itemId;
    private final ChatPMMessage pmMessage;
    private final ChatMessage chatMessage;
    private final ChatGroupMessage groupMessage;
    private final String audioId;
    private final String audioPath;

    RecordViewClickListener(RecordView recordView, String itemId,
            ChatPMMessage pmMessage, ChatMessage chatMessage, ChatGroupMessage groupMessage,
            String audioId, String audioPath) {
        this.recordView = recordView;
        this.itemId = itemId;
        this.pmMessage = pmMessage;
        this.chatMessage = chatMessage;
        this.groupMessage = groupMessage;
        this.audioId = audioId;
        this.audioPath = audioPath;
    }

    @Override
    public void onClick(View v) {

        // 点击发通知，停止发布界面录音
        if (ImageIntents.getTopActivityName(recordView.context).contains("MyLifeActivity")
                || ImageIntents.getTopActivityName(recordView.context).contains("RoomChatActivity")) {
            // The intent goes through LocalBroadcastManager, so only receivers inside this app
            // registered for stopRecord get it.
            Intent stopIntent = new Intent();
            stopIntent.setAction("stopRecord");
            LocalBroadcastManager.getInstance(recordView.context).sendBroadcast(stopIntent);
        }

        // 聊天录音播放，itemId都是用chat值

        if ("chat".equals(itemId)) {
            // 私聊
            if (pmMessage != null) {
                // Only the first non-null message of the three is checked, and it is marked only
                // when its read flag is exactly 0.
                if ("0".equals(pmMessage.getIsRead())) {
                    recordView.markPrivateMessageRead(pmMessage);
                }
            } else if (chatMessage != null) {
                if ("0".equals(chatMessage.getIsRead())) {
                    recordView.markChatMessageRead(chatMessage);
                }
            } else if (groupMessage != null) {
                if ("0".equals(groupMessage.getIsRead())) {
                    recordView.markGroupMessageRead(groupMessage);
                }
            }

        } else {
            // 记录该条目已播放
            ReadedItemBean readedItem = new ReadedItemBean();
            // Every tap on a non-chat item builds and stores a read record for its item id.
            readedItem.setItemId(itemId);
            DBUtil.addReadedItem(recordView.context, readedItem);

        }

        // The callback stores status under audioId, the same id compared with the shared playing
        // id below.
        recordView.audioPlayer.setPlayCallback(new RecordViewPlayCallback(this, audioId));
        if (!TextUtils.isEmpty(((HHApplication) recordView.context.getApplicationContext()).getPlayingAudioId())) {
            // A different id is playing: its status entry is reset and this audio replaces it.
            if (!((HHApplication) recordView.context.getApplicationContext()).getPlayingAudioId().equals(audioId)) {
                // 新的播放取消原来的播放,把不是当前播放的信息均置为未播放
                RecordView.resetStatusFor(recordView.audioStatusMap, ((HHApplication) recordView.context.getApplicationContext()).getPlayingAudioId());

                ((HHApplication) recordView.context.getApplicationContext()).setPlayingAudioId(audioId);
                recordView.audioPlayer.play(audioPath, recordView.context, true);
            } else if (((HHApplication) recordView.context.getApplicationContext()).getPlayingAudioId().equals(audioId)) {
                // playing turns true only in onReady, so a second tap while still preparing
                // restarts playback instead of stopping it.
                if (!recordView.playing) {
                    ((HHApplication) recordView.context.getApplicationContext()).setPlayingAudioId(audioId);
                    recordView.audioPlayer.play(audioPath, recordView.context, true);
                } else {
                    recordView.audioPlayer.stop();
                }
            }
        } else {
            ((HHApplication) recordView.context.getApplicationContext()).setPlayingAudioId(audioId);
            // Nothing is playing, so this audio starts directly.
            recordView.audioPlayer.play(audioPath, recordView.context, true);
        }
    }

}
