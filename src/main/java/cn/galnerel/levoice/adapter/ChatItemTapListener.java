package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.ChatPMMessage;

/**
 * Tap handler with the same rules: hide the fail icon, then resend type 1, re-upload type 2, retry
 * type 3.
 */
class ChatItemTapListener implements View.OnClickListener {

	private final ChatPMMessage message;
	private final PrivateChatMessageViewHolder holder;

	ChatItemTapListener(ChatAdapter adapter, PrivateChatMessageViewHolder holder, ChatPMMessage message) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
	}
	
	final ChatAdapter adapter;

	@Override
	public void onClick(View v) {
		holder.failIcon.setVisibility(View.GONE);
		// Any other message type only hides the fail icon.
		switch (message.getMsgType()) {
			case 1:
				adapter.submitMessage(message);
				break;

			case 2:
				adapter.uploadPicture(message);
				break;
			
			case 3:
				adapter.retryMessage(message);
				break;
				
			default:
				break;
		}
	}
}
