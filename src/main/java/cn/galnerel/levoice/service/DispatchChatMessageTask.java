/*
 * Runnable that hands one chat message to ConnectionService.copyChatMessage on whichever thread
 * runs it.
 */
package cn.galnerel.levoice.service;

import cn.galnerel.levoice.bean.ChatMessage;

class DispatchChatMessageTask implements Runnable {

	private final ChatMessage message;
	final ConnectionService service;
	DispatchChatMessageTask(ConnectionService connectionService,ChatMessage message){
		this.service = connectionService;
		this.message = message;
	}
	@Override
	public void run() {
		service.copyChatMessage(message);
	}

}
