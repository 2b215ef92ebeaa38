/*
 * Sends one room chat message through ConnectionService and records the outcome on the adapter.
 * Status 2 is set before sending, then 0 if sendRequest returns null, or 1 otherwise.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.message.DataPacket;
import cn.galnerel.levoice.service.ConnectionService;

import java.nio.charset.Charset;

class RoomSendMessageTask implements Runnable {

	private final ChatMessage	message;
	final CommonRoomChatAdapter	adapter;

	RoomSendMessageTask(CommonRoomChatAdapter adapter, ChatMessage message) {
		super();
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void run() {
		DataPacket data =new DataPacket("16,1");
		// The room id must parse as an int; a non-numeric id throws here, before any send status
		// is set.
		data.setMessageType(Integer.parseInt(message.getRoomID()));
		data.setSubType(message.getMsgType());
		data.setPassword(message.getLatitude());
		data.setToken(message.getLongitude());
		data.setAccount(message.getReceiverID());
		data.setFlags(0);
		// The message content travels as UTF-8 bytes in the packet's extra field.
		data.setExtra(message.getMsgContent().getBytes(Charset.forName("UTF-8")));
		data.setDeviceId(message.getAffiliate());
		data.setMsgSequence(message.getSeq());
		// 标记为发送中
		adapter.updateSendStatus(message, 2); 
		if (ConnectionService.sendRequest(data) == null) {
			adapter.updateSendStatus(message, 0);// 更新发送状态
		} else {
			adapter.updateSendStatus(message, 1);// 更新发送状态
		}
	}

}
