/*
 * Builds a "100,1" RequestMessage whose sequence, text and message sequence are copied from the
 * response's code, extra and message sequence, and sends it through the static
 * ConnectionService.sendData.
 */
package cn.galnerel.levoice.service;

import cn.galnerel.levoice.message.RequestMessage;
import cn.galnerel.levoice.message.ResponseMessage;

class SendUserInfoTask implements Runnable {

	private final ResponseMessage userInfo;
	final ConnectionService service;
	SendUserInfoTask(ConnectionService connectionService,ResponseMessage userInfo){
		this.service = connectionService;
		this.userInfo = userInfo;
	}
	@Override
	public void run() {
		RequestMessage packet = new RequestMessage("100,1");
		packet.setSequence(userInfo.getCode());
		packet.setText(userInfo.getExtra());
		packet.setMsgSequence(userInfo.getMsgSequence());
		ConnectionService.sendData(packet);
	}

}
