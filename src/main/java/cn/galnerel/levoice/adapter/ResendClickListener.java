/*
 * Click handler that asks a logged-out user to log in. Otherwise, for a received message, it
 * fetches the receiver's user info unless the receiver is the current user.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.view.LoginPromptDialog;

/**
 * 点击后打开接收方的用户页
 * 
 */
class ResendClickListener implements View.OnClickListener {

	private final ChatMessage	message;
	final CommonRoomChatAdapter adapter;

	ResendClickListener(CommonRoomChatAdapter adapter, ChatMessage message) {
		super();
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.settings.isLogin()) {
			new LoginPromptDialog(adapter.context).showLoginPrompt();
		} else {
			int messageDirect = message.getMsgDirect();// 获取消息的方向，1-接收消息
			if (1 == messageDirect) {// 如果是接收消息
				String customInfo = message.getReceiverID();// 获取用户ID
				String myid = adapter.settings.getUserId();
				// The user's own id is skipped, so only other users are loaded; any direction
				// other than 1 does nothing.
				if (!customInfo.equals(myid)) {
					ActionApi.loadUserInfo(adapter.cacheManager, adapter.TAG, adapter.context, customInfo);
				}
			}
		}
	}

}
