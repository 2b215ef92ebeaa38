package com.velnovik.android.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs: shows the given layout, then runs the hooks initView, initData and
 * initListener inside the constructor, so a subclass's views are found when its own
 * constructor goes on after super.
 */
public abstract class BaseDialog extends Dialog {

	public BaseDialog(Context context, int layoutId) {
		super(context);
		setUp(context, layoutId);
	}

	public BaseDialog(Context context, int layoutId, int theme) {
		super(context, theme);
		setUp(context, layoutId);
	}

	/**
	 * This runs while the superclass constructor is running, before the subclass's field
	 * initialisers. A field that has an initialiser is reset afterwards, even if a hook already
	 * set it.
	 */
	private void setUp(Context context, int layoutId) {
		// The layout must be set before initView so that its views can be found.
		setContentView(layoutId);
		initView(context);
		initData(context);
		initListener();
	}

	/**
	 * 初始化view
	 */
	protected abstract void initView(Context context);

	/**
	 * 初始化数据
	 */
	protected abstract void initData(Context context);

	/**
	 * 初始化控件事件
	 */
	protected abstract void initListener();
}
