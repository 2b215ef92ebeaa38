/*
 * Click handler that sends the typed text message and then sets the input field to an empty
 * string.
 */
package cn.galnerel.levoice.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChatResetClickListener implements OnClickListener {
	final ChatActivity activity;

	ChatResetClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendTextMessage();
		activity.inputView.setInputText("");
	}

}
