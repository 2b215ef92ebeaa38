/*
 * Runnable wrapping one private message; running it passes the message to
 * ConnectionService.copyPrivateMessage on the executing thread.
 */
package cn.galnerel.levoice.service;

import cn.galnerel.levoice.bean.ChatPMMessage;

class DispatchPrivateMessageTask implements Runnable {

	private final ChatPMMessage message;
	final ConnectionService service;
	DispatchPrivateMessageTask(ConnectionService connectionService,ChatPMMessage message){
		this.service = connectionService;
		this.message = message;
	}
	@Override
	public void run() {
		service.copyPrivateMessage(message);
	}

}
