/*
 * Shows the owning ImageScanFragment's progress bar while an image loader request runs, and hides
 * it when the request fails, completes or is cancelled. The listener keeps no state of its own
 * beyond the fragment reference.
 */
package cn.galnerel.levoice.fragment;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The listener of imageLoader
 */
class ImageScanLoadListener implements ImageLoadingListener {

	/**
	 * Its progressBar must already exist whenever a loading callback fires.
	 */
	final ImageScanFragment fragment;
	
	ImageScanLoadListener(ImageScanFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadingStarted(String url, View view) {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String url, View view, FailReason reason) {
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String url, View view) {
		fragment.progressBar.setVisibility(View.GONE);
	}

}
