/*
 * Lists local audio files and plays one at a time through a single MediaPlayer, tracking the
 * playing row by playingPosition. Row clicks go to PlayToggleClickListener, which calls startPlay
 * and stopPlaying; the use area goes to UseMaterialClickListener. The adapter keeps the playing
 * row's views in fields so stopPlaying can restore them, and holds a dim-screen wake lock while
 * playing.
 */
package cn.galnerel.levoice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.LocalMediaLibraryBean;
import cn.galnerel.levoice.BaseListAdapter;

import com.velnovik.android.util.ToastHelper;

/**
 * 本地素材库数据适配器
 * 
 */
@SuppressLint("Wakelock")
public class LocalMediaAdapter extends BaseListAdapter<LocalMediaLibraryBean> {
	/**
	 * -1 means nothing is playing; otherwise this is the list position of the playing item.
	 */
	int playingPosition = -1;
	/**
	 * These fields hold the views of the row last shown as playing; stopPlaying resets their
	 * colours, icon and visibility.
	 */
	TextView titleView;
	TextView timeView;
	ImageView playIcon;
	TextView nameView;
	private AnimationDrawable animation;
	private MediaPlayer mediaPlayer = new MediaPlayer();
	PowerManager.WakeLock wakeLock;

	public LocalMediaAdapter(Context context) {
		super(context);
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// The lock is not reference counted, so one release drops it however many times startPlay
		// acquired it.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "cn");
		wakeLock.setReferenceCounted(false);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LocalMediaViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.lv_local_media_library_item, null);
			// The holder constructor tags convertView with itself, so the getTag read below works
			// for new and recycled views alike.
			holder = new LocalMediaViewHolder(this, convertView);
		}
		holder = (LocalMediaViewHolder) convertView.getTag();
		final LocalMediaLibraryBean item = getItem(position);
		holder.titleView.setText(item.getTitle());
		holder.timeView.setText(item.getDuration());
		holder.nameView.setText(item.getSinger());
		holder.useButton.setText("使用");
		// Each bind re-renders the playing row with orange text and the animated icon and
		// re-captures its views, because recycling can put that position in a different view.
		if (playingPosition == position) {
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.orangeTextColor));
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.orangeTextColor));
			holder.timeView.setVisibility(View.GONE);
			holder.playIcon.setVisibility(View.VISIBLE);
			holder.playIcon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.lv_material_play_icon_anim));
			animation = (AnimationDrawable) holder.playIcon.getDrawable();
			animation.start();
			titleView = holder.titleView;
			timeView = holder.timeView;
			playIcon = holder.playIcon;
			nameView = holder.nameView;
		} else {
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.color_white));
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.color_white));
			holder.timeView.setVisibility(View.VISIBLE);
			holder.playIcon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.lv_audio_left_three));
			holder.playIcon.setVisibility(View.GONE);
		}
		holder.itemLayout.setOnClickListener(new PlayToggleClickListener(this, item, holder, position));
		holder.useLayout.setOnClickListener(new UseMaterialClickListener(this, item));
		return convertView;
	}

	/**
	 * Resets the shared player, loads the file path synchronously with prepare and starts it, then
	 * marks the row as playing and records i and the views. Any failure clears playingPosition,
	 * shows a toast and releases the wake lock.
	 */
	final void startPlay(LocalMediaLibraryBean item,
			LocalMediaViewHolder holder, int i) {
		wakeLock.acquire();
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(item.getFileUrl());
			mediaPlayer.prepare();
			mediaPlayer.start();
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.orangeTextColor));
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.orangeTextColor));
			holder.timeView.setVisibility(View.GONE);
			holder.playIcon.setVisibility(View.VISIBLE);
			holder.playIcon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.lv_material_play_icon_anim));
			animation = (AnimationDrawable) holder.playIcon.getDrawable();
			animation.start();
			playingPosition = i;
			titleView = holder.titleView;
			timeView = holder.timeView;
			playIcon = holder.playIcon;
			nameView = holder.nameView;
		} catch (Exception e) {
			e.printStackTrace();
			playingPosition = -1;
			ToastHelper.show(context, "播放失败");
			wakeLock.release();
		}
		// 播放完成后修改状态
		mediaPlayer.setOnCompletionListener(new LocalMediaCompletionListener(this));

	}

	/**
	 * The row's look is restored only while the player is still playing; if nothing is playing,
	 * the call just releases the wake lock.
	 */
	public void stopPlaying() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			titleView.setTextColor(context.getResources().getColor(
					R.color.color_white));
			timeView.setVisibility(View.VISIBLE);
			playIcon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.lv_audio_left_three));
			nameView.setTextColor(context.getResources().getColor(
					R.color.color_white));
			playIcon.setVisibility(View.GONE);
			playingPosition = -1;
		}
		wakeLock.release();
	}
}
