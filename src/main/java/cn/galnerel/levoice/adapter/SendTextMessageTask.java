/*
 * Runnable that sends the message text, encoded as UTF-8, as packet "26,1" to the receiver,
 * carrying the message's sequence number and sender.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.message.TextPacket;
import cn.galnerel.levoice.service.ConnectionService;

import java.nio.charset.Charset;

class SendTextMessageTask implements Runnable {
	private final ChatPMMessage	message;

	SendTextMessageTask(ChatAdapter adapter, ChatPMMessage message) {
		this.adapter = adapter;
		this.message = message;
	}
	
	final ChatAdapter adapter;

	@Override
	public void run() {
		TextPacket packet = new TextPacket("26,1");
		packet.setName(message.getReceiverID());
		packet.setType(0);
		packet.setPayload(message.getMsgContent().getBytes(Charset.forName("UTF-8")));
		packet.setMsgSequence(message.getSeq());
		packet.setSender(message.getAffiliate());
		// The message is saved with state 2 before the send, then saved again with 0 if sendQuery
		// returns null, or with 1 for any non-null result.
		adapter.saveOutgoingMessage(message, 2);

		if (ConnectionService.sendQuery(packet) == null) {// 发送失败
			adapter.saveOutgoingMessage(message, 0);
		}
		else {// 发送成功
			adapter.saveOutgoingMessage(message, 1);
		}
	}
}
