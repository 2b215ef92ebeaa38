/*
 * Handles a long press that starts voice recording in the chat. It first resets the play status of
 * every audio item the adapter tracks and redraws the list. It then gives the session helper a new
 * RecordDialog and starts recording.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.view.RecordDialog;

import java.util.Map;

/**
 * <p>
 * Desc: The callback of a long click that starts recording
 * <p>
 */
class ChatLongClickListener implements android.view.View.OnLongClickListener {

    final ChatActivity chatActivity;

    ChatLongClickListener(ChatActivity chatActivity) {
        super();
        this.chatActivity = chatActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        Map<String, AudioStatus> selection = chatActivity.chatAdapter.getAudioStatusMap();
        // The reset and redraw are skipped when the status map is null or empty.
        if (selection != null && !selection.isEmpty()) {
            chatActivity.shareHelper.resetStatus(selection);
            // Refresh the list
            chatActivity.chatAdapter.notifyDataSetChanged();
        }
        // A new dialog is created on every long press and handed to the session helper before
        // recording starts.
        RecordDialog dialog  = new RecordDialog(chatActivity.activityContext);
        chatActivity.sessionHelper.setRecordDialog(dialog);
        chatActivity.sessionHelper.startRecording(true, true);
        // Returning false reports the long click as not consumed.
        return false;
    }
}
