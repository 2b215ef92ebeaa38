/*
 * Background job that decodes cached image paths one by one and asks the chat adapter to redraw
 * after each one.
 */
package cn.galnerel.levoice.adapter;

import android.graphics.Bitmap;

import com.velnovik.android.util.BitmapUtil;

import cn.galnerel.levoice.audio.AudioCacheManager;

class BitmapLoadTask implements Runnable {

	final ChatListAdapter adapter;

	BitmapLoadTask(ChatListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// Loops until the decoded count equals the number of paths, each pass taking the path at
		// index bitmapCount and sampling it to 480x800.
		while (new Integer(AudioCacheManager.bitmapCount).intValue() != AudioCacheManager.pathCache.size()) {
			try {
				Bitmap bmp = BitmapUtil.decodeSampledFile(AudioCacheManager.pathCache.get(AudioCacheManager.bitmapCount), 480, 800);
				AudioCacheManager.bitmapCache.add(bmp);// 添加图片
				AudioCacheManager.bitmapCount++;
				adapter.refreshHandler.sendEmptyMessage(1);
				if (!bmp.isRecycled()) {
					bmp.recycle();// 回收图片所占的内存
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This last refresh also fires when there was nothing left to decode.
		adapter.refreshHandler.sendEmptyMessage(1);
	}
}
