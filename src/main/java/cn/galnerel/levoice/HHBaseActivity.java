/*
 * Gives every screen the same set-up. onCreate fills the shared helper fields from their
 * singletons and then calls the three abstract hooks, so a subclass can use those fields inside
 * initView, loadData and bindEvents. The hooks run inside super.onCreate, so a subclass must call
 * setContentView first, or findViewById in initView finds nothing. The other methods are helpers a
 * screen calls as needed: a background from a resource, the empty-list hint, taking apart a view
 * tree, and starting another screen with optional extras.
 */
package cn.galnerel.levoice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnerel.levoice.audio.AudioPlayerManager;
import cn.galnerel.levoice.audio.AudioPlayerUtil;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.http.HttpManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnovik.android.util.DensityUtil;

/**
 * Base of the app's screens (as fragment/BaseFragment for fragments): the shared helpers, and
 * the hooks initView, loadData and bindEvents, run in that order at the end of onCreate. A
 * screen sets its content view before calling super.onCreate.
 */
public abstract class HHBaseActivity extends FragmentActivity {
	public Activity activityContext;// 当前Activity
	public SpUtil appSettings;// 客户端设置与登录信息
	public HttpManager cacheManager;// 数据请求
	public ImageLoader imageLoader;// 加载图片
	public AudioPlayerUtil shareHelper;// 音频播放管理
	public AudioPlayerManager sessionHelper;// 录音与播放

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fields are filled before the hooks are called; moving this block after them would
		// leave the hooks with null helpers.
		activityContext = this;
		appSettings = SpUtil.getInstance(this);
		cacheManager = HttpManager.getInstance();
		imageLoader = ImageLoader.getInstance();
		shareHelper = AudioPlayerUtil.getInstance(this);
		sessionHelper = AudioPlayerManager.getInstance(this);

		// Subclasses rely on this order: views are looked up first, loading data may touch them,
		// and listeners are bound last.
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
		// Decodes the resource into a new bitmap on every call; nothing is cached or reused
		// between calls.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), bgId);
		view.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
	}

	/**
	 * 设置默认的无数据view
	 */
	public void showEmptyView(TextView emptyTv, boolean visible, int tipStrId) {
		// A null TextView makes the whole call do nothing.
		if (emptyTv != null) {
			if (visible) {
				Drawable dw = getResources().getDrawable(R.drawable.lv_no_data_icon);
				if (dw != null) {
					// The icon is sized 68 by 102 dp, converted to pixels for this screen;
					// setCompoundDrawables draws with the drawable's own bounds, so without
					// setBounds it would show nothing.
					dw.setBounds(0, 0, DensityUtil.dpToPx(this, 68.0F), DensityUtil.dpToPx(this, 102.0F));
					emptyTv.setCompoundDrawables(null, dw, null, null);
				}
				// A tipStrId of 0 means no string resource, so the default text is shown instead.
				if (tipStrId != 0) {
					emptyTv.setText(tipStrId);
				} else {
					emptyTv.setText("暂无数据");
				}
				emptyTv.setVisibility(View.VISIBLE);
			} else {
				// GONE, not INVISIBLE, so the hidden hint takes no room in the layout.
				emptyTv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 递归回收Activity持有的Views，回收背景
	 */
	@SuppressWarnings("deprecation")
	public void recycleView(View view) {
		// Walks the tree depth first, so every child is handled before its parent's children are
		// removed.
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {// 回收背景Drawable
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {// view是ViewGroup的话，递归回收每一个子view
			ViewGroup group = (ViewGroup) view;
			int childCount = group.getChildCount();
			for (int i = 0; i < childCount; i++) {
				recycleView(group.getChildAt(i));
			}
			// AdapterView rejects removeAllViews with an UnsupportedOperationException, so its
			// children stay attached.
			if (!(view instanceof AdapterView)) {// 除了AdapterView不能remove所有view
				group.removeAllViews();
			}
		} else if (view instanceof ImageView) {// 回收ImageView的src
			ImageView img = (ImageView) view;
			Drawable drawable = img.getDrawable();
			if (drawable != null) {
				img.setImageDrawable(null);// 断开view和drawable之间的关联
				// The ImageView's background is cleared only when it also has a src drawable.
				img.setBackgroundDrawable(null);
				drawable.setCallback(null);// 断开drawable和view之间的关联
			}
		}
	}

	/**
	 * 通过Bundle启动Activity
	 */
	public void startPage(Bundle bundle, Class<?> targetActivity) {
		Intent intent = new Intent(this, targetActivity);
		// A null bundle starts the screen with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 通过Bundle启动Activity，等待其结果
	 */
	public void startPageForResult(Bundle bundle, Class<?> targetActivity, int requestCode) {
		Intent intent = new Intent(this, targetActivity);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// The result comes back to this screen's onActivityResult with the same requestCode.
		startActivityForResult(intent, requestCode);
	}
}
