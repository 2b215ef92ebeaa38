/*
 * Handles a row's action button: a logged-out user is asked to log in. Otherwise playback stops
 * and the button label decides between caching the file and returning it to the calling chat
 * screen.
 */
package cn.galnerel.levoice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.activity.ChatActivity;
import cn.galnerel.levoice.activity.RoomChatActivity;
import cn.galnerel.levoice.bean.VoiceLibraryBean;
import cn.galnerel.levoice.view.LoginPromptDialog;

class VoiceUseClickListener implements View.OnClickListener {

	private final MaterialItemHolder holder;
	private final VoiceLibraryBean item;
	final VoiceLibraryAdapter adapter;

	VoiceUseClickListener(VoiceLibraryAdapter adapter, MaterialItemHolder holder, VoiceLibraryBean item) {
		super();
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;

	}

	@Override
	public void onClick(View v) {
		if (!adapter.settings.isLogin()) {
			new LoginPromptDialog(adapter.context).showLoginPrompt();
		} else {
			// 都要先停止音频播放
			adapter.stopPlayback();
			String text = holder.actionButton.getText().toString();

			// Any other label does nothing beyond stopping playback.
			if ("缓存".equals(text)) {// 缓存到本地
				adapter.startFetch(item, holder);
			} else if ("使用".equals(text)) {// 使用该文件

				Intent intent = new Intent();
				// If the source matches neither name, the intent has no target class but still
				// carries the result data.
				if (adapter.sourceActivity.equals("RoomChatActivity")) {
					intent.setClass(adapter.context, RoomChatActivity.class);
				} else if (adapter.sourceActivity.equals("ChatActivity")) {
					intent.setClass(adapter.context, ChatActivity.class);
				}
				intent.putExtra("VoiceUrl", item.getVoiceUrl());
				// The duration must parse as an int, and the context must be an Activity for
				// setResult and finish.
				intent.putExtra("VoiceDuration", Integer.parseInt(item.getDuration()));
				((Activity) adapter.context).setResult(Activity.RESULT_OK, intent);
				((Activity) adapter.context).finish();
			}
		}
	}
}
