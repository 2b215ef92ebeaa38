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

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.umeng.analytics.MobclickAgent;

import uk.co.senab.photoview.PhotoView;

public class ImageScanFragment extends HHBaseFragment {
	private PhotoView photoView;
	ProgressBar progressBar;
	private d_2 displayOptions;
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstancestate) {
		View contentView = inflater.inflate(R.layout.lv_image_scan_layout, null, false);
		photoView = (PhotoView) contentView.findViewById(R.id.iv);
		progressBar = (ProgressBar) contentView.findViewById(R.id.imgProgress);
		displayOptions = new f_2()
				.b(R.drawable.lv_image_loading_big)
				.c(R.drawable.lv_image_loading_big)
				.a(Bitmap.Config.RGB_565)
				.d(100).a(true)
				.b(true).a();
		
		String url = getArguments().getString("url");
		
		if("Local".equals(getArguments().getString("path"))){
			url = "file://"+url;
		}
		imageLoader.a(url,
				new com.b.a.b.e.b(photoView, false), displayOptions,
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
		MobclickAgent.onPageStart("ImageScanFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ImageScanFragment");
	}
}
