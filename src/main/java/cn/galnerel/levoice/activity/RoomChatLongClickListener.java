/*
 * A long press resets any audio statuses held by the chat adapter and redraws the list. It then
 * gives a new RecordDialog to the session helper and starts recording.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.view.RecordDialog;

import java.util.Map;

class RoomChatLongClickListener implements View.OnLongClickListener {
    final RoomChatActivity activity;

    RoomChatLongClickListener(RoomChatActivity activity) {
        this.activity = activity;
    }

    public boolean onLongClick(View view)
    {
        final Map<String, AudioStatus> audioList = activity.chatAdapter.getAudioStatusMap();
        if (audioList != null && !audioList.isEmpty()) {
            activity.shareHelper.resetStatus(audioList);
            activity.chatAdapter.notifyDataSetChanged();
        }

        RecordDialog recordDialog = new RecordDialog(activity.activityContext);
        activity.sessionHelper.setRecordDialog(recordDialog);
        activity.sessionHelper.startRecording(true, true);
        // Returning false leaves the long click unconsumed, so Android may also deliver a normal
        // click when the finger lifts.
        return false;

    }
}
