/*
 * Shows a non-cancelable dialog with a round progress bar that starts at 0 and a cancel button,
 * and callers push progress through setProgress. Cancel clicks are handled by a separate listener
 * object that is given this dialog.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.widget.Button;

import com.velnovik.android.view.BaseDialog;

import cn.galnerel.levoice.R;

/**
 * 边下边听进度对话框
 *
 */
public class AudioDownloadDialog extends BaseDialog {

	//自定义圆形进度条
	private RoundProgressBar progressBar;
	
	//取消按钮
	private Button cancelBtn;
	
	/**
	 * 边下边听进度对话框
	 * @param context
	 */
	public AudioDownloadDialog(Context context) {
		super(context, R.layout.audio_download_dialog, R.style.FCTTheme_Dialog_Loading);
	}

	@Override
	protected void initView(Context context) {
		progressBar = (RoundProgressBar)this.findViewById(R.id.lv_audio_download_dialog_progressbar);
		cancelBtn = (Button)this.findViewById(R.id.lv_audio_download_dialog_cancelBtn);
	}

	@Override
	protected void initData(Context context) {
		this.setCancelable(false);
		// Uses progressBar, so initView must already have bound it when this runs.
		progressBar.setProgress(0);
	}

	@Override
	protected void initListener() {
		cancelBtn.setOnClickListener(new LogoutDialogClickListener(this));
	}
	
	/**
	 * 设置进度
	 */
	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

}
