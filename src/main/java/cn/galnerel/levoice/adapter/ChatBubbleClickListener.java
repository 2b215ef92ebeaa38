/*
 * Click handler for a chat bubble: it hides the resend icon, then routes the message to the
 * adapter by type, with 1 going to sendPendingMessage, 2 to uploadImage and 3 to resendMessage.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.ChatMessage;

class ChatBubbleClickListener implements View.OnClickListener {

	private final ChatMessage	message;
	private final ChatViewHolder	holder;
	final CommonRoomChatAdapter adapter;

	ChatBubbleClickListener(CommonRoomChatAdapter adapter, ChatViewHolder holder, ChatMessage message) {
		super();
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// 隐藏掉发送失败的图标
		holder.resendIcon.setVisibility(View.GONE);
		// Any other type does nothing beyond hiding the icon.
		switch (message.getMsgType()) {
			case 1:
				adapter.sendPendingMessage(message);
				break;
			case 2:
				adapter.uploadImage(message);
				break;
			case 3:
				adapter.resendMessage(message);
				break;
		}
	}

}
