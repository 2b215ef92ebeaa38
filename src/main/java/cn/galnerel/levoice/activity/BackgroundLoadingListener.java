/*
 * Starts the comment page's alphaAnim on bgImage once the image loader reports the image has
 * loaded. Start, failure and cancel do nothing, so on those paths the image is left without the
 * fade.
 */
package cn.galnerel.levoice.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Fades the comment page's background image in once it has loaded.
 */
class BackgroundLoadingListener implements ImageLoadingListener {
	final MarketCommentActivity activity;

	BackgroundLoadingListener(MarketCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Animates the page's bgImage field rather than the view argument passed by the loader.
		activity.bgImage.startAnimation(activity.alphaAnim);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
