/*
 * Toggles playback of one voice library row using state kept on the adapter: playingPosition (-1
 * when nothing is active), isPreparing, isBusy and isPlaying. A click when nothing is active
 * starts this row, and a click on the active row stops it. A click on another row stops the old
 * row first and then starts this one.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.bean.VoiceLibraryBean;

class VoiceLibraryPlayClickListener implements View.OnClickListener {

	private final int position;
	private final VoiceLibraryBean item;
	private final MaterialItemHolder holder;
	final VoiceLibraryAdapter adapter;

	VoiceLibraryPlayClickListener(VoiceLibraryAdapter adapter, MaterialItemHolder holder, VoiceLibraryBean item, int position) {
		super();
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.playingPosition == -1) {// 说明无音频状态
			// A start happens only when nothing is preparing, busy or playing, so a click during
			// preparation is ignored.
			if (!adapter.isPreparing && !adapter.isBusy && !adapter.isPlaying) {// 防止重复按钮，准备播放；
				adapter.showPlayingIcon(holder);
				// Items with no local path stream using "play"; items that have one use
				// "localPlay".
				if (TextUtils.isEmpty(item.getLocalPath())) {
					adapter.startPlayback(item, holder, position,  "play");
				} else {
					adapter.startPlayback(item, holder, position, "localPlay" );
				}
			}
		} else {
			if (adapter.playingPosition == position) {// 同一行item
				if (adapter.isPlaying) {// 正在播放，停播；
					adapter.audioPlayTask.stopPlayer();// 停播
					adapter.showStoppedIcon(holder);// 取消动画

					adapter.isPlaying = false;// 空闲
					adapter.isBusy = false;
				} else {
					if (adapter.isBusy) {
						adapter.audioPlayTask.stopAndRelease();
						adapter.isBusy = false;// 空闲
					}
				}
				// The active row is cleared even if it was only preparing, so the next click goes
				// through the start branch.
				adapter.playingPosition = -1;
			} else {// 非同一行
				if (adapter.playingPosition != -1 && adapter.playingPosition != position) {
					if (adapter.isPlaying) {
						adapter.audioPlayTask.stopPlayer();// 停播
						// The previous row's icon is reset through currentHolder, not through this
						// row's holder.
						adapter.showStoppedIcon(adapter.currentHolder);
						adapter.isPlaying = false;// 空闲
						adapter.isBusy = false;
					} else {
						if (adapter.isBusy) {
							adapter.audioPlayTask.stopAndRelease();
							adapter.isBusy = false;// 空闲
						}
					}
					adapter.playingPosition = -1;
					// 拿到新的项
					if (!adapter.isPreparing && !adapter.isBusy && !adapter.isPlaying) {// 防止重复按钮，准备播放；
						adapter.showPlayingIcon(holder);// 显示为播放图标
						if (TextUtils.isEmpty(item.getLocalPath())) {
							adapter.startPlayback(item, holder, position, "play" );
						} else {
							adapter.startPlayback(item, holder, position, "localPlay" );
						}
					}
				}
			}
		}
	}
}
