/*
 * Row click handler that hides the failed-send icon and then dispatches by message type: type 1
 * goes to sendPendingMessage, 2 to uploadImage and 3 to resendMessage.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.ChatMessage;

class ChatItemClickListener implements View.OnClickListener {

	private final ChatMessage	message;
	private final ChatViewHolder	holder;
	final CommonRoomChatAdapter adapter;

	ChatItemClickListener(CommonRoomChatAdapter adapter, ChatViewHolder holder, ChatMessage message) {
		super();
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// 隐藏掉发送失败的图标
		holder.resendIcon.setVisibility(View.GONE);
		// Unknown types fall through with no action.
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
