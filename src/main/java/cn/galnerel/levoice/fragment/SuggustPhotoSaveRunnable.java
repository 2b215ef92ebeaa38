/*
 * Writes the bitmap into AudioCacheManager's image cache and recycles it. The new path is recorded
 * in fragment.audioPath and pathCache before the send and adapter refresh are posted to the
 * activity's UI thread.
 */
package cn.galnerel.levoice.fragment;

import android.graphics.Bitmap;

import cn.galnerel.levoice.audio.AudioCacheManager;

/**
 * Description:拍照保存
 */
class SuggustPhotoSaveRunnable implements Runnable {
	/**
	 * Saves a camera bitmap as a timestamped JPEG, then sends it as feedback on the UI thread.
	 */
	final SuggustFragment fragment;

	private final Bitmap bitmap;

	SuggustPhotoSaveRunnable(SuggustFragment fragment,
			Bitmap bitmap) {
		this.fragment = fragment;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// The file name is the current millisecond time plus ".jpg", so 1234 gives "1234.jpg".
		fragment.audioPath = AudioCacheManager.saveBitmap(
				AudioCacheManager.imagesCacheDir,
				new StringBuilder(String.valueOf(System.currentTimeMillis()))
						.append(".jpg").toString(), this.bitmap);
		// After recycling, the bitmap's pixels are gone and it must not be drawn again.
		if (!this.bitmap.isRecycled()) {
			this.bitmap.recycle();
		}

		AudioCacheManager.pathCache.add(fragment.audioPath);
		fragment.newsBoxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fragment.sendOpinion();
				fragment.adapter.refresh();
			}
		});
	}
}
