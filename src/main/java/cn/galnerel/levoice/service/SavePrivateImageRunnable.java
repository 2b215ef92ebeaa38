/*
 * Private-chat twin of SaveChatImageRunnable: saves the image, recycles the bitmap and stores the
 * saved path as the content, then calls copyPrivateMessage to store it, update the private-chat
 * list and notify.
 */
package cn.galnerel.levoice.service;

import android.graphics.Bitmap;

import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.audio.AudioCacheManager;

class SavePrivateImageRunnable implements Runnable {

	final ConnectionService service;
	private final Bitmap bitmap;
	private final ChatPMMessage message;
	private final String text;

	SavePrivateImageRunnable(ConnectionService connectionService, String text,
			Bitmap bitmap, ChatPMMessage message) {
		service = connectionService;
		this.text = text;
		this.bitmap = bitmap;
		this.message = message;
	}

	@Override
	public void run() {
		String path = AudioCacheManager.saveBitmap(
				AudioCacheManager.imagesCacheDir, text, bitmap);
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		// The path replaces the content before copying, so the stored copy points at the saved
		// file.
		message.setMsgContent(path);
		service.copyPrivateMessage(message);
	}

}
