/*
 * Hands a local audio file to DIYActivity when its use area is tapped, after checking login and
 * that the file still exists, then stops local playback. Any exception during this, such as a
 * non-numeric duration, ends in an error toast.
 */
package cn.galnerel.levoice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.activity.DIYActivity;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.bean.LocalMediaLibraryBean;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.ToastUtils;

import java.io.File;

class UseMaterialClickListener implements View.OnClickListener{
	final LocalMediaAdapter adapter;
	private final LocalMediaLibraryBean bean;

	UseMaterialClickListener(LocalMediaAdapter adapter, LocalMediaLibraryBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		try {
			if (!adapter.settings.isLogin()) {
				new LoginPromptDialog(adapter.context).showLoginPrompt();
			} else {
				File file = new File(bean.getFileUrl());
				if (file.exists()) {
					// If a DIY page already exists, it is brought forward with CLEAR_TOP and
					// receives the file path, an empty remote URL, the duration in seconds and
					// HHApplication.lastPosition, and the current activity finishes. This path
					// requires adapter.context to be an Activity.
					if (HHApplication.isLaunched) {
						// 已有DIY页面启动
						Bundle bundle = new Bundle();
						bundle.putString("bgLocalMusicUrl",
								bean.getFileUrl());
						bundle.putString("bgMusicUrl", "");
						bundle.putInt("bgMusicDur",
								Integer.parseInt(bean
										.getDurationSecond()));
						bundle.putInt("DIYPopPostion",
								HHApplication.lastPosition);
						Intent intent = new Intent(adapter.context,
								DIYActivity.class);
						// 设置Intent的Flag标识，如果Task中已经存在需要启动的Activity，则把该Activity上面的
						// 所有Activity finish掉，并把该Activity调到当前位置
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtras(bundle);
						adapter.context.startActivity(intent);
						((Activity) adapter.context).finish();
					} else {
						Bundle bundle = new Bundle();
						// This local bean shadows the field, so this.bean below still refers to
						// the tapped item.
						DIYBean bean = new DIYBean();
						bean.setLocalUrl(this.bean.getFileUrl());
						bean.setAudioDuration(Integer
								.parseInt(this.bean.getDurationSecond()));
						bean.setWhich(0);
						bundle.putSerializable("MaterialExp", bean);
						bundle.putString("ComFrom",
								"LocalMediaLibraryFragment");
						Intent intent = new Intent(adapter.context,
								DIYActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtras(bundle);
						adapter.context.startActivity(intent);
					}
					// This runs after either route, so the preview stops once the file is handed
					// over.
					adapter.stopPlaying();
				} else {
					ToastUtils.showToast(adapter.context, "文件已删除，请更新后重试", false);
				}
			}
		} catch (Exception e) {
			ToastUtils.showToast(adapter.context, "文件不可用", false);
		}

	}
}
