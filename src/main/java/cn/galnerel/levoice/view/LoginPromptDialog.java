/*
 * Shows a two-button prompt dialog and plays a sound when it opens. The constructor loads one
 * sample into a single-stream SoundPool under key 4, and SoundLoadListener plays it once loading
 * completes. The login and register listeners, and the background listener outside
 * ImageScanActivity, free the pool through releaseSound. showLoginPrompt fills the dialog with a
 * login-required message and buttons leading to LoginActivity and RegisterActivity. dismissable
 * and context are package-visible so those listener classes can read them.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnovik.android.util.Logger;
import com.velnovik.android.view.BaseDialog;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;

public class LoginPromptDialog extends BaseDialog {
	private TextView contentText;
	private Button leftButton;
	private Button rightButton;
	private RelativeLayout rootLayout;
	/**
	 * When false, background taps leave the dialog open.
	 */
	boolean dismissable = true;
	Context context;
	private SoundPool soundPool;
	private SparseIntArray soundIds;
	public LoginPromptDialog(Context context) {
		super(context, R.layout.lv_dlg_layout);
		this.context = context;
		// initSound reads the context field, so it must follow the assignment above.
		initSound();
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
	}

	@Override
	protected void initView(Context context) {
		rootLayout = (RelativeLayout) findViewById(R.id.lv_dlgRootView);
		contentText = (TextView) findViewById(R.id.lv_dlg_contentTv);
		leftButton = (Button) findViewById(R.id.lv_dlg_leftBtn);
		rightButton = (Button) findViewById(R.id.lv_dlg_rightBtn);
	}

	@Override
	protected void initData(Context context) {

	}

	@Override
	protected void initListener() {
		// Only the background gets a listener here; the buttons get theirs from the setters or
		// from showLoginPrompt.
		rootLayout.setOnClickListener(new DialogDismissListener(this));
	}

	public void setContentText(String text) {
		this.contentText.setText(text);
	}

	public void setContentTextRes(int resId) {
		this.contentText.setText(resId);
	}

	public void setLeftTextRes(int resId) {
		this.leftButton.setText(resId);
	}

	public void setLeftText(String text) {
		this.leftButton.setText(text);
	}

	public void setRightTextRes(int resId) {
		this.rightButton.setText(resId);
	}

	public void setRightText(String text) {
		this.rightButton.setText(text);
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		this.leftButton.setOnClickListener(listener);
	}

	public void setRightClickListener(View.OnClickListener listener) {
		this.rightButton.setOnClickListener(listener);
	}

	public void setDismissable(boolean dismissable) {
		this.dismissable = dismissable;
	}

	/**
	 * Replaces any texts and button listeners set earlier: 登录 (login) goes on the left and 注册
	 * (register) on the right.
	 */
	public void showLoginPrompt() {
		this.setContentText("此功能需要登录才能使用");
		this.setLeftText("登录");
		this.setRightText("注册");
		this.setLeftClickListener(new LoginClickListener(this));
		this.setRightClickListener(new RegisterClickListener(this));
		this.show();
	}

	private void initSound() {
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundIds = new SparseIntArray();
		soundIds.put(4,
				soundPool.load(context, R.raw.lv_show_dialog, 1));
	}

	/**
	 * looping is passed to SoundPool as the loop count, so 0 plays once. Both channels use the
	 * application's sound volume. Failures, such as playing after releaseSound has nulled the
	 * pool, are printed and ignored.
	 */
	public void playSound(int soundKey, int looping) {

		try {
			soundPool.play(soundIds.get(soundKey), ((HHApplication) context
					.getApplicationContext()).getSoundVolume(), ((HHApplication) context
					.getApplicationContext()).getSoundVolume(), 1, looping, 1f);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void releaseSound() {
		try {
			// The null check makes repeat calls do nothing; failures are logged under the
			// CustomDlg tag.
			if (soundPool != null) {
				soundPool.unload(soundIds.get(4));
				soundPool.release();
				soundPool = null;
				soundIds.clear();
				soundIds = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("CustomDlg",
					"卸载声音资源失败：" + e.getMessage().toString());
		}

	}
}
