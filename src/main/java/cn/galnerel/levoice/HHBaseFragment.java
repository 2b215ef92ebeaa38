/*
 * Gives fragments the same helpers and hooks as HHBaseActivity. onCreate takes the host activity
 * and the shared singletons. onActivityCreated then runs initView, loadData and bindEvents once
 * the host has finished its own onCreate, so a subclass can find its views through getView() and
 * use the helper fields inside the hooks.
 */
package cn.galnerel.levoice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.galnerel.levoice.audio.AudioPlayerUtil;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.http.HttpManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnovik.android.util.DensityUtil;

/**
 * Base of the app's fragments (as fragment/BaseFragment): the shared helpers, and the hooks
 * initView, loadData and bindEvents, run in that order once the host activity is created (the
 * fragment's view exists by then).
 */
public abstract class HHBaseFragment extends Fragment {
	public Activity activityContext;// 依附的Activity
	public SpUtil appSettings;// 客户端设置与登录信息
	public HttpManager cacheManager;// 数据请求
	public ImageLoader imageLoader;// 加载图片
	public AudioPlayerUtil shareHelper;// 音频播放管理

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is attached before onCreate, so getActivity() is set here, and the helpers
		// below are built from it.
		activityContext = getActivity();
		appSettings = SpUtil.getInstance(activityContext);
		cacheManager = HttpManager.getInstance();
		imageLoader = ImageLoader.getInstance();
		shareHelper = AudioPlayerUtil.getInstance(activityContext);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Called after the fragment's view has been created, so initView can look up views in it.
		initView();
		loadData();
		bindEvents();
	}

	/**
	 * 初始化view
	 */
	protected abstract void initView();

	/**
	 * 初始化数据
	 */
	protected abstract void loadData();

	/**
	 * 初始化控件事件
	 */
	protected abstract void bindEvents();

	/**
	 * 设置背景图片
	 */
	@SuppressWarnings("deprecation")
	public void setViewBackground(View view, int bgId) {
		Bitmap bm = BitmapFactory.decodeResource(getResources(), bgId);
		view.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
	}

	/**
	 * 设置默认的无数据view
	 */
	public void showEmptyView(TextView emptyTv, boolean visible, int tipStrId) {
		if (emptyTv != null) {
			if (visible) {
				// Resources come from activityContext, so this must not be called before onCreate
				// has set it.
				Drawable dw = activityContext.getResources().getDrawable(R.drawable.lv_no_data_icon);
				if (dw != null) {
					dw.setBounds(0, 0, DensityUtil.dpToPx(activityContext, 68.0F),
							DensityUtil.dpToPx(activityContext, 102.0F));
					emptyTv.setCompoundDrawables(null, dw, null, null);
				}
				if (tipStrId != 0) {
					emptyTv.setText(tipStrId);
				} else {
					emptyTv.setText("暂无数据");
				}
				emptyTv.setVisibility(View.VISIBLE);
			} else {
				emptyTv.setVisibility(View.GONE);
			}
		}
	}
}
