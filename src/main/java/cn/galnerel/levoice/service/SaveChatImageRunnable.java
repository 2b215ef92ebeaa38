/*
 * Saves a received room-chat image to the image cache, recycles the bitmap, puts the saved path
 * into the message content and passes the message to copyChatMessage to be stored and notified.
 */
package cn.galnerel.levoice.service;

import android.graphics.Bitmap;

import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.audio.AudioCacheManager;

class SaveChatImageRunnable implements Runnable {
	final ConnectionService service;
	private final Bitmap bitmap;
	private final ChatMessage message;
	private final String text;

	SaveChatImageRunnable(ConnectionService connectionService, String text,
			Bitmap bitmap, ChatMessage message) {
		service = connectionService;
		this.text = text;
		this.bitmap = bitmap;
		this.message = message;
	}

	@Override
	public void run() {
		String path = AudioCacheManager.saveBitmap(
				AudioCacheManager.imagesCacheDir, text, bitmap);
		// The bitmap is recycled right after saving, so nothing else may use it once it has been
		// queued here.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		message.setMsgContent(path);
		service.copyChatMessage(message);
	}

}
