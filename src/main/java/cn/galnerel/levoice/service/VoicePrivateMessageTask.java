/*
 * Private-message counterpart of VoiceMessageTask: sets type 3 and the display text, saves
 * roomInfo's data as audio, and hands the message to copyPrivateMessage.
 */
package cn.galnerel.levoice.service;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.message.ListMessage;

class VoicePrivateMessageTask implements Runnable {

	private final ChatPMMessage message;
	private final ListMessage roomInfo;
	final ConnectionService service;
	VoicePrivateMessageTask(ConnectionService con,ChatPMMessage message,ListMessage roomInfo){
		this.service = con;
		this.message = message;
		this.roomInfo = roomInfo;
	}
	@Override
	public void run() {
		message.setMsgType(3);
		service.lastDisplayText = "语音";
		// Data shorter than two bytes, e.g. an empty array, is not saved, so lastMessageText and
		// the content become null.
		if (roomInfo.getData().length < 2) {
			service.lastMessageText = null;
		} else {
			service.lastMessageText = AudioCacheManager.saveAudio(roomInfo.getData());
		}
		message.setMsgContent(service.lastMessageText);
		service.copyPrivateMessage(message);
	}

}
