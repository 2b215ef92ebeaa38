/*
 * Receives playback results for one row. On success it marks the adapter as playing and, if the
 * row still shows that position, swaps in the running play animation. On error it resets the
 * current row and clears the playing position and the busy flags.
 */
package cn.galnerel.levoice.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.service.PlaybackListener;

class VoicePlaybackCallback implements PlaybackListener {

	final VoiceLibraryAdapter adapter;
	private final int position;
	private final MaterialItemHolder holder;

	VoicePlaybackCallback(VoiceLibraryAdapter adapter, int position, MaterialItemHolder holder) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		adapter.isPlaying = true;// 改变状态
		// 仍是当前行时显示播放动画
		if (position == adapter.currentHolder.index) {
			adapter.currentHolder.nameView.setTextColor(adapter.context.getResources().getColor(R.color.orangeTextColor));
			adapter.currentHolder.durationView.setVisibility(View.GONE);
			adapter.currentHolder.progressBar.setVisibility(View.GONE);
			adapter.currentHolder.playIcon.setVisibility(View.VISIBLE);
			adapter.currentHolder.playIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.lv_material_play_icon_anim));
			adapter.animationDrawable = (AnimationDrawable) adapter.currentHolder.playIcon.getDrawable();
			adapter.animationDrawable.start();
			adapter.currentHolder = holder;
		}
	}

	@Override
	public void onError() {
		adapter.currentHolder.nameView.setTextColor(adapter.context.getResources().getColor(R.color.color_white));
		adapter.currentHolder.durationView.setVisibility(View.VISIBLE);
		adapter.currentHolder.playIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.lv_materila_play_three));
		adapter.currentHolder.playIcon.setVisibility(View.GONE);
		adapter.currentHolder.progressBar.setVisibility(View.GONE);
		adapter.showStoppedIcon(adapter.currentHolder);
		// With playingPosition -1 no position matches, so getView draws every row as idle.
		adapter.isBusy = false;
		adapter.playingPosition = -1;
		adapter.isPreparing = false;
	}
}
