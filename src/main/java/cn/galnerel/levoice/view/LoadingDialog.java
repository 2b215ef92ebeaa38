/*
 * Shows a cancelable loading dialog whose animated image starts running as soon as initData runs.
 * dismissLoading stops that animation before closing the dialog.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.velnovik.android.view.BaseDialog;

import cn.galnerel.levoice.R;

/**
 * 加载等待对话框
 *
 */
public class LoadingDialog extends BaseDialog {

	//加载对话框图片
	private ImageView loadingImage;
	
	//加载动画
	private AnimationDrawable animation;
	
	/**
	 * 加载等待对话框
	 * @param context 上下文
	 */
	public LoadingDialog(Context context) {
		super(context, R.layout.loading_dialog, R.style.FCTTheme_Dialog_Loading);
	}

	@Override
	protected void initView(Context context) {
		loadingImage = (ImageView)this.findViewById(R.id.ivLoadingPb);
	}

	@Override
	protected void initData(Context context) {
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		
		loadingImage.setImageDrawable(context.getResources().getDrawable(R.drawable.loading));
		// The cast only holds if the loading drawable resource is an animation list; any other
		// drawable type throws ClassCastException here.
		animation = (AnimationDrawable)loadingImage.getDrawable();
		animation.start();
	}
	
	public void dismissLoading() {
		// animation is null until initData has run, and stopping is skipped if the animation has
		// already ended.
		if(animation != null && animation.isRunning()) {
			animation.stop();
		}
		this.dismiss();
	}

	@Override
	protected void initListener() {
		
	}
}
