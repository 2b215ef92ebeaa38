/*
 * Click handler that calls sendTextMessage and only then clears the input, so the send runs before
 * the text is emptied.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class RoomChatInputClickListener implements View.OnClickListener {
	RoomChatInputClickListener(RoomChatActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        activity.sendTextMessage();
        activity.inputView.setInputText("");
    }

	private final RoomChatActivity activity;
}
