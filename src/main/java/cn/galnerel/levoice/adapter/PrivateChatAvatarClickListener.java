/*
 * Opens the profile behind a private chat avatar: a logged-out user gets the login prompt, and
 * otherwise ActionApi loads the user's info.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.view.LoginPromptDialog;

class PrivateChatAvatarClickListener implements View.OnClickListener {
	private final ChatPMMessage message;

	PrivateChatAvatarClickListener(ChatAdapter adapter, ChatPMMessage msg) {
		this.adapter = adapter;
		message = msg;
	}
	
	final ChatAdapter adapter;

	@Override
	public void onClick(View v) {
		if (!adapter.settings.isLogin()) {
			new LoginPromptDialog(adapter.context).showLoginPrompt();
		}
		else if (1 == message.getMsgDirect()) {
			// Only direction 1 loads a profile, and only when the receiver is not the current
			// user; other directions do nothing.
			if (!message.getReceiverID().equals(adapter.settings.getUserId())) {
				ActionApi.loadUserInfo(adapter.cacheManager, "ChatAdapter", adapter.context, message.getReceiverID());
			}
		}
		else {
			message.getMsgDirect();
		}
	}
}
