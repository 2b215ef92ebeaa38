/*
 * Builds a "100,3" RequestMessage with sequence 0, the room info's author as text and its message
 * sequence, then sends it through the static ConnectionService.sendData.
 */
package cn.galnerel.levoice.service;

import cn.galnerel.levoice.message.ListMessage;
import cn.galnerel.levoice.message.RequestMessage;

class SendRoomStateTask implements Runnable {

	private final ListMessage roomInfo;
	final ConnectionService service;
	SendRoomStateTask(ConnectionService connectionService,ListMessage roomInfo){
		this.service = connectionService;
		this.roomInfo = roomInfo;
	}
	@Override
	public void run() {
		RequestMessage packet = new RequestMessage("100,3");
		packet.setSequence(0);
		packet.setText(roomInfo.getAuthor());
		packet.setMsgSequence(roomInfo.getMsgSequence());
		ConnectionService.sendData(packet);
	}

}
