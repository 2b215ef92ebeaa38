/*
 * Shows a full-screen pager of images from the "image_data" extra, starting at the "currentItem"
 * index. The title shows the 1-based position over the total and is updated by PageChangeListener.
 * The title's right button opens a confirm dialog that asks whether to save the image to the
 * album, and its two buttons go to dismiss and save listeners. These classes get the activity and
 * use its package-visible fields.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.ImageScanAdapter;
import cn.galnerel.levoice.bean.ImageInfoBean;
import cn.galnerel.levoice.view.LoadingDialog;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.TitleLayout;

import com.velnovik.android.view.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ImageScanActivity extends HHBaseActivity {

	private RelativeLayout rootView;
	
	TitleLayout titleLayout;
	
	private HackyViewPager viewPager;
	
	private ImageScanAdapter adapter;
	
	ArrayList<ImageInfoBean> images;
	
	/**
	 * currentIndex is 0-based and total is the image count; the title shows currentIndex+1, so an
	 * index of 2 out of 5 images reads "3/5".
	 */
	int currentIndex, total;
	
	LoginPromptDialog confirmDialog;
	
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_scanimage_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) this.getApplication()).addActivity(this);
	}

	@Override
	protected void initView() {
		rootView = (RelativeLayout) findViewById(R.id.imgscan_rootView);
		titleLayout = (TitleLayout) findViewById(R.id.title_layout);
		viewPager = (HackyViewPager) findViewById(R.id.hh_scan_image_viewpager);
	}

	@Override
	protected void loadData() {
		images = (ArrayList<ImageInfoBean>)getIntent().getSerializableExtra("image_data");
        currentIndex = getIntent().getIntExtra("currentItem", 0);
        // A missing list counts as 0 images.
        total = images == null ? 0 : images.size();
        // The pager gets an adapter only when there is at least one image, but the title is set
        // either way; with no images and index 0 it reads "1/0".
        if(images != null && !images.isEmpty()){
            // The support fragment manager is used because the adapter takes a FragmentManager.
            adapter = new ImageScanAdapter(getSupportFragmentManager(), images);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentIndex);
        }
        
        titleLayout.setRightVisible(true);
        titleLayout.setTitle((currentIndex+1) + "/" + total);
        // The dialog is built here, and bindEvents uses it, so loadData must run before
        // bindEvents.
        confirmDialog = new LoginPromptDialog(this);
        confirmDialog.setContentText("是否保存到相册");
        confirmDialog.setLeftTextRes(R.string.lv_cancleBtn);
        confirmDialog.setRightTextRes(R.string.lv_okBtn);
	}

	@Override
	protected void bindEvents() {
		titleLayout.setLeftClickListener(new ImageScanBackClickListener(this));
		titleLayout.setRightClickListener(new MenuClickListener(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		confirmDialog.setLeftClickListener(new ImageScanDismissClickListener(this));
		confirmDialog.setRightClickListener(new SaveImageClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The dialog's sound is released whenever the activity stops, not only when it is
		// destroyed.
		confirmDialog.releaseSound();
	}
	
	@Override
	protected void onDestroy() {
		recycleView(rootView);
		// The loading dialog is dismissed before destruction so it does not outlive its window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismissLoading();
			loadingDialog = null;
        }
		super.onDestroy();
	}
}
