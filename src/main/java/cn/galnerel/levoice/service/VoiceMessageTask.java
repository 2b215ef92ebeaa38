/*
 * Turns a received voice response into a chat message: the payload is saved through
 * AudioCacheManager, the message gets type 3 with the saved result as content, the service's last
 * text fields are set, and copyChatMessage dispatches it.
 */
package cn.galnerel.levoice.service;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.message.ResponseMessage;

class VoiceMessageTask implements Runnable {

	private final ChatMessage message;
	private final ResponseMessage userInfo;
	final ConnectionService service;
	VoiceMessageTask(ConnectionService connectionService,ResponseMessage userInfo,ChatMessage message){
		this.service = connectionService;
		this.userInfo = userInfo;
		this.message = message;
	}
	@Override
	public void run() {
		// A payload shorter than two bytes, e.g. empty, is not saved and leaves the content null.
		if (userInfo.getPayload().length < 2) {
			service.lastMessageText = null;
		} else {
			service.lastMessageText = AudioCacheManager.saveAudio(userInfo.getPayload());
		}
		message.setMsgType(3);
		service.lastDisplayText = "语音";
		message.setMsgContent(service.lastMessageText);
		service.copyChatMessage(message);
	}

}
