package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.ChatPMMessage;

/**
 * Click handler for a chat item. It hides the fail icon, then resends type 1, re-uploads type 2 and
 * retries type 3.
 */
class PrivateChatItemClickListener implements View.OnClickListener {

	private final ChatPMMessage message;
	private final PrivateChatMessageViewHolder holder;

	/**
	 * The holder is the one bound with this message, and its fail icon is the one hidden on a tap.
	 */
	PrivateChatItemClickListener(ChatAdapter adapter, PrivateChatMessageViewHolder holder, ChatPMMessage message) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
	}
	
	final ChatAdapter adapter;

	@Override
	public void onClick(View v) {
		// Hidden first, whatever the type, so the row stops showing failure as soon as it is
		// tapped.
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
