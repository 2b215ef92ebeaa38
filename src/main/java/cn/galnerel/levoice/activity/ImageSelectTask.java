/*
 * Turns the grid's selected images into compressed copies for the chat page. A loading dialog
 * shows first. The background step decodes and saves each selected path and adds the saved path to
 * AudioCacheManager.pathCache. The final step closes the dialog and finishes the grid with
 * RESULT_OK.
 */
package cn.galnerel.levoice.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.view.LoadingDialog;

import com.velnovik.android.util.BitmapUtil;

/**
 * 把选中的图片压缩后存入缓存目录，路径放进 AudioCacheManager.pathCache 供聊天页发送
 */
class ImageSelectTask extends AsyncTask<Void, Void, Void> {
	final ImageGridActivity activity;

	ImageSelectTask(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog = new LoadingDialog(activity.activityContext);
		activity.loadingDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Only decoding and saving run off the main thread; pathCache is added to from this
		// background thread.
		for (String path : activity.adapter.selectedMap.values()) {
			Bitmap bmp = BitmapUtil.decodeSampledFile(path, 400, 600);
			// A file that cannot be decoded is skipped, so pathCache may get fewer entries than
			// were selected.
			if (bmp != null) {
				AudioCacheManager.pathCache.add(AudioCacheManager.saveBitmap(AudioCacheManager.imagesCacheDir,
						System.currentTimeMillis() + ".jpg", bmp));
				// Recycled right after saving, so a long selection does not keep every bitmap in
				// memory.
				bmp.recycle();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismissLoading();
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
