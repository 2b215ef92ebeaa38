/*
 * Toggles playback for one local-media row against the adapter's single player. With nothing
 * playing it starts this item; on the playing row it stops; on another row it stops the current
 * item before starting this one. position is captured at bind time.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.LocalMediaLibraryBean;

class PlayToggleClickListener implements View.OnClickListener{
	final LocalMediaAdapter adapter;
	private final LocalMediaLibraryBean bean;
	private final LocalMediaViewHolder holder;
	private final int position;

	PlayToggleClickListener(LocalMediaAdapter adapter, LocalMediaLibraryBean bean, LocalMediaViewHolder holder, int position){
		this.adapter = adapter;
		this.bean = bean;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.playingPosition == -1) {
			adapter.startPlay(bean, holder, position);
		} else if (adapter.playingPosition == position) {
			adapter.stopPlaying();
		} else if (adapter.playingPosition != -1
				&& adapter.playingPosition != position) {
			adapter.stopPlaying();
			adapter.startPlay(bean, holder, position);
		}
	}
}
