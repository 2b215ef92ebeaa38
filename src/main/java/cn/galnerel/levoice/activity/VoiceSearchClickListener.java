/*
 * Opens ResourceSearchActivity for an online search, passing the library's comFrom along. The
 * request code depends on the caller: 1 when comFrom is "RoomChatActivity" and 2 when it is
 * "ChatActivity". For any other value the intent is built but not started.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;

class VoiceSearchClickListener
        implements View.OnClickListener {
    final VoiceLibraryActivity activity;

    VoiceSearchClickListener(VoiceLibraryActivity voiceLibraryActivity) {
        this.activity = voiceLibraryActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.activityContext, ResourceSearchActivity.class);
        intent.putExtra("search_type", "searchOnline");
        intent.putExtra("searchType", "VoiceLibraryActivity");
        intent.putExtra("ComFrom", this.activity.comFrom);
        if (this.activity.comFrom.equals("RoomChatActivity")) {
            this.activity.startActivityForResult(intent, 1);
        } else if (this.activity.comFrom.equals("ChatActivity")) {
            this.activity.startActivityForResult(intent, 2);
        }
    }
}
