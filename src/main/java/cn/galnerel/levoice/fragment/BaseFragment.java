/*
 * Sets up the helpers shared by the app's fragments and fixes the order of their setup. onCreate
 * fetches the image loader, session, audio player and HTTP helpers. onActivityCreated runs the
 * three init hooks in turn. Each change of the user-visible hint updates visible and calls
 * onFragmentVisible, which reloads data through refreshData, or onFragmentInvisible. Helpers for
 * backgrounds, empty-state text, recursive view recycling and starting activities with a Bundle
 * are shared by subclasses.
 */
package cn.galnerel.levoice.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioPlayerUtil;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.http.HttpManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnovik.android.util.DensityUtil;

/**
 * 描述：抽取Fragment的公共属性和方法
 * 
 */
public abstract class BaseFragment extends Fragment {
	protected ImageLoader imageLoader;// 加载图片
	protected SpUtil sessionManager;//客户端session 管理
	protected AudioPlayerUtil cacheManager;// 音频播放管理
	protected Context activity;// 依附的Activity
	protected HttpManager dataManager;// 数据请求
	/**
	 * Mirrors the user-visible hint; subclasses pair it with their own view-created flag before
	 * loading anything.
	 */
	protected boolean visible;// 当前Fragment是否可见

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// These fields stay null until onCreate runs, so subclasses may use them only from
		// onCreate onward.
		activity = getActivity();
		sessionManager = SpUtil.getInstance(activity);
		cacheManager = AudioPlayerUtil.getInstance(activity);
		imageLoader = ImageLoader.getInstance();
		dataManager = HttpManager.getInstance();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The order is fixed: views are looked up first, so initData can fill them and
		// initListeners can attach to them.
		initViews();
		initData();
		initListeners();
	
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Every hint change calls one of the two hooks, so a fragment reloads through refreshData
		// each time it becomes visible.
		if (getUserVisibleHint()) {
			visible = true;
			onFragmentVisible();
		} else {
			visible = false;
			onFragmentInvisible();
		}
	}

	/**
	 * 设置背景图片
	 * 
	 * @param view
	 * @param bgId
	 */
	public void setViewBackground(View view, int bgId) {
		// Decodes the resource into a new bitmap on every call and then wraps it as the view's
		// background.
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				bgId);
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), bm);
		if (view instanceof ImageView) {
			((ImageView) view).setBackgroundDrawable(bmpDraw);
		} else {
			view.setBackgroundDrawable(bmpDraw);
		}
	}

	/**
	 * 初始化view
	 */
	protected abstract void initViews();

	/**
	 * 初始化控件事件
	 */
	protected abstract void initListeners();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 刷新数据
	 */
	protected abstract void refreshData();

	/**
	 * 设置默认的无数据view
	 * 
	 * @param emptyTv
	 * @param visible
	 * @param tipStrId
	 */
	public void showEmptyView(TextView emptyTv, boolean visible, int tipStrId) {
		// A null TextView is ignored. When shown, the no-data icon is placed above the text at 68
		// by 102 dp, converted to pixels.
		if (emptyTv != null) {
			if (visible) {
				Drawable dw = activity.getResources().getDrawable(
						R.drawable.lv_no_data_icon);
				if (dw != null) {
					dw.setBounds(0, 0, DensityUtil.dpToPx(activity, 68.0F),
							DensityUtil.dpToPx(activity, 102.0F));
					emptyTv.setCompoundDrawables(null, dw, null, null);
				}
				// A tipStrId of 0 means no string resource was given, so the built-in default text
				// is shown instead.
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

	/**
	 * 递归回收Activity持有的Views，回收背景
	 */
	@SuppressWarnings("deprecation")
	public void recycleView(View view) {
		if (view == null) {// 空指针检查
			return;// 通过return来及时的退出异常的递归情况
		}
		// Clearing the callback stops the background drawable from keeping a reference back to
		// this view.
		if (view.getBackground() != null) {// 回收背景Drawable
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {// view是ViewGroup的话，递归回收每一个子view
			ViewGroup group = (ViewGroup) view;
			int childCount = group.getChildCount();
			for (int i = 0; i < childCount; i++) {
				recycleView(group.getChildAt(i));
			}
			// AdapterView throws on removeAllViews, so its children are recycled but left
			// attached.
			if (!(view instanceof AdapterView)) {// 除了AdapterView不能remove所有view
				group.removeAllViews();
			}
		} else if (view instanceof ImageView) {// 回收ImageView的src
			ImageView img = (ImageView) view;
			Drawable drawable = img.getDrawable();
			if (drawable != null) {
				img.setImageDrawable(null);// 断开view和drawable之间的关联
				img.setBackgroundDrawable(null);
				drawable.setCallback(null);// 断开drawable和view之间的关联
			}
		}
	}

	/**
	 * 通过Bundle启动Activity
	 * 
	 * @param bundle
	 * @param targetActivity
	 */
	public void startActivityWithBundle(Bundle bundle, Class targetActivity) {
		Intent intent = new Intent(activity, targetActivity);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);

	}

	/**
	 * 通过Bundle启动Activity
	 * 
	 * @param bundle
	 * @param targetActivity
	 *            (启动的Activity),requestCode
	 */

	public void startActivityForResultWithBundle(Bundle bundle,
			Class targetActivity, int requestCode) {
		Intent intent = new Intent(activity, targetActivity);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Launched through the host activity, so the result goes to the activity's
		// onActivityResult rather than to this fragment's.
		this.getActivity().startActivityForResult(intent, requestCode);
	}

	/**
	 * Fragment可见执行
	 */
	protected void onFragmentVisible() {
		// By default a fragment reloads its data every time it becomes visible.
		refreshData();
	}

	/**
	 * Fragment不可见执行
	 */
	protected void onFragmentInvisible() {
	}
}
