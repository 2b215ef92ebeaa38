/*
 * Runnable that reads the file named by the message content through BitmapUtil and sends it as
 * packet "26,2" to the receiver, with the message's sequence and sender.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.message.TextPacket;
import cn.galnerel.levoice.service.ConnectionService;

import com.velnovik.android.util.BitmapUtil;

class SendFileMessageTask implements Runnable {

	private final ChatPMMessage message;

	SendFileMessageTask(ChatAdapter adapter, ChatPMMessage message) {
		this.adapter = adapter;
		this.message = message;
	}
	
	final ChatAdapter adapter;

	@Override
	public void run() {
		TextPacket packet = new TextPacket("26,2");
		packet.setName(message.getReceiverID());
		packet.setType(0);
		packet.setPayload(BitmapUtil.readFileBytes(message.getMsgContent()));
		packet.setMsgSequence(message.getSeq());
		packet.setSender(message.getAffiliate());

		// No interim state is saved before this send. A null result from sendQuery saves state 0,
		// and any other result saves 1.
		if (ConnectionService.sendQuery(packet) == null) {// 发送失败
			adapter.saveOutgoingMessage(message, 0);
		}
		else {// 发送成功
			adapter.saveOutgoingMessage(message, 1);
		}
	}
}
