/*
 * Calls setRoomEar for this room with "1" when the clicked view is selected and "2" when it is
 * not, reading the state at click time.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class SelectToggleClickListener implements View.OnClickListener {
    final RoomChatActivity activity;

    SelectToggleClickListener(RoomChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if (view.isSelected())
            activity.setRoomEar("1", activity.roomId);
        else
            activity.setRoomEar("2", activity.roomId);
    }
}
