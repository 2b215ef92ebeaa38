/*
 * Shows one image in a zoomable PhotoView. onCreateView reads the "url" and "path" arguments,
 * starts an asynchronous load with a load listener bound to this fragment, and attaches a tap
 * listener. All setup happens here, so the three base-class hooks have no body.
 */
package cn.galnerel.levoice.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.galnerel.levoice.HHBaseFragment;
import cn.galnerel.levoice.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import uk.co.senab.photoview.PhotoView;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ImageScanFragment extends HHBaseFragment {
	private PhotoView photoView;
	ProgressBar progressBar;
	private DisplayImageOptions displayOptions;
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstancestate) {
		View contentView = inflater.inflate(R.layout.lv_image_scan_layout, null, false);
		photoView = (PhotoView) contentView.findViewById(R.id.iv);
		progressBar = (ProgressBar) contentView.findViewById(R.id.imgProgress);
		// RGB_565 uses 2 bytes per pixel instead of 4. The same placeholder covers empty URIs and
		// failed loads, and results are cached both in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.lv_image_loading_big)
				.showImageOnFail(R.drawable.lv_image_loading_big)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(100).cacheInMemory(true)
				.cacheOnDisk(true).build();
		
		String url = getArguments().getString("url");
		
		if("Local".equals(getArguments().getString("path"))){
			url = "file://"+url;
		}
		imageLoader.displayImage(url,
				new ImageViewAware(photoView, false), displayOptions,
				new ImageScanLoadListener(this));
		photoView.setOnPhotoTapListener(new ImageScanTapListener(this));
		return contentView;
	}


	@Override
	protected void initView() {
		
	}


	@Override
	protected void loadData() {
		
	}

	
	@Override
	protected void bindEvents() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics page start here pairs with the page end in onPause.
		MobclickAgent.onPageStart("ImageScanFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ImageScanFragment");
	}
}
