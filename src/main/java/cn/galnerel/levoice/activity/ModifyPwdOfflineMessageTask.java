/*
 * When run, sends a ReplyPacket built from "28,28" through ConnectionService with a fresh sequence
 * id, logging the request first.
 */
package cn.galnerel.levoice.activity;

import com.velnovik.android.util.Logger;

import cn.galnerel.levoice.connection.RequestIdGenerator;
import cn.galnerel.levoice.message.ReplyPacket;
import cn.galnerel.levoice.service.ConnectionService;

class ModifyPwdOfflineMessageTask implements Runnable {

	private ModifyPwdActivity activity;
	
	ModifyPwdOfflineMessageTask(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 请求离线消息
		ReplyPacket replyPacket = new ReplyPacket("28,28");
		// Each run takes a new id from RequestIdGenerator rather than reusing an earlier one.
		replyPacket.setMsgSequence(RequestIdGenerator.nextId());
		Logger.error("", "===========>>获取私聊离线消息");
		ConnectionService.sendNotice(replyPacket);
	}

}
