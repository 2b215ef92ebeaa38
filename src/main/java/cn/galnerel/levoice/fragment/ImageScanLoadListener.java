package cn.galnerel.levoice.fragment;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The listener of imageLoader
 */
class ImageScanLoadListener implements com.b.a.b.f.a {

	final ImageScanFragment fragment;
	
	ImageScanLoadListener(ImageScanFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a(String url, View view) {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(String url, View view, com.b.a.b.a.b reason) {
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void a(String url, View view, Bitmap bitmap) {
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void b(String url, View view) {
		fragment.progressBar.setVisibility(View.GONE);
	}

}
