/*
 * Click handler that hands the chat activity to ImageIntents.captureImageChecked on every click,
 * with no other work.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.audio.ImageIntents;

class RoomChatActionClickListener implements View.OnClickListener {
	RoomChatActionClickListener(RoomChatActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        ImageIntents.captureImageChecked(activity);
    }

	private final RoomChatActivity activity;
}
