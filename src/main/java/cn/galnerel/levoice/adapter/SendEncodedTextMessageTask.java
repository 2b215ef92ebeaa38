/*
 * Runnable that sends a chat message as packet "26,3" to the receiver through ConnectionService
 * and records the outcome with saveOutgoingMessage.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.message.TextPacket;
import cn.galnerel.levoice.service.ConnectionService;

class SendEncodedTextMessageTask implements Runnable {

	private final ChatPMMessage message;

	SendEncodedTextMessageTask(ChatAdapter adapter, ChatPMMessage msg) {
		this.adapter = adapter;
		message = msg;
	}

	final ChatAdapter adapter;

	@Override
	public void run() {
		TextPacket packet = new TextPacket("26,3");
		packet.setName(message.getReceiverID());
		packet.setType(0);
		// The message content is a file path, and the file's bytes, read via AudioCacheManager,
		// become the payload.
		packet.setPayload(AudioCacheManager.readFileBytes(message.getMsgContent()));
		packet.setMsgSequence(message.getSeq());
		packet.setSender(message.getAffiliate());
		// State 2 is saved before the send, then replaced by 0 if sendQuery returns null, or by 1
		// otherwise.
		adapter.saveOutgoingMessage(message, 2);

		if (ConnectionService.sendQuery(packet) == null) {// 发送失败
			adapter.saveOutgoingMessage(message, 0);
		} else {// 发送成功
			adapter.saveOutgoingMessage(message, 1);
		}
	}
}
