/*
 * Callback that reacts to new private messages for ChatActivity. It records in app settings any
 * sender other than the current receiver, then reloads the message list.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.callback.Callback;

class ChatMessageListener implements Callback {
	final ChatActivity activity;

	ChatMessageListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int type, int resultCode, Object resultObject) {
		// 只处理类型 25 的私信消息回调
		if (type != 25) {
			return;
		}
		switch (resultCode) {
		case 1:
			// The cast assumes that result code 1 always carries a ChatPMMessage.
			ChatPMMessage chatMessage = (ChatPMMessage) resultObject;
			if (!chatMessage.getSenderID().equals(activity.receiverId)) {
				activity.appSettings.addPrivateChat(chatMessage.getSenderID());
			}
			// The record limit is reset to 10 before refreshMessages runs, so the reload uses that
			// limit.
			activity.recordLimit = 10;
			activity.refreshMessages();
			break;
		default:
			break;
		}
	}
	
}
