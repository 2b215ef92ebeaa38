/*
 * Lists voice library items, each with a play area and an action button whose label shows whether
 * the audio is cached ("使用") or still needs fetching ("缓存"). Playback runs through an AudioTask
 * started by startPlayback. VoicePlaybackCallback then updates currentHolder and the isPlaying,
 * isBusy and isPreparing flags, which getView reads to redraw the playing row. Per-bind click
 * listeners call back into startPlayback, startFetch and stopPlayback, and setSource chooses which
 * activity the use button returns to.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velnovik.android.util.DensityUtil;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.VoiceLibraryBean;
import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.audio.AudioCacheManager;

import java.io.File;

public class VoiceLibraryAdapter extends BaseListAdapter<VoiceLibraryBean> {

	MaterialItemHolder currentHolder;
	/**
	 * -1 means no row is playing; startPlayback sets it and VoicePlaybackCallback.onError resets
	 * it.
	 */
	int playingPosition = -1;
	/**
	 * VoiceUseClickListener compares this against "RoomChatActivity" and "ChatActivity".
	 */
	String sourceActivity = "";// 来源
	boolean isBusy = false;// 标识当前是否忙
	boolean isPlaying = false;// 标识是否处于正在播放的状态
	boolean isPreparing = false;// 标识是否处于准备播放的状态
	AudioTask audioPlayTask;
	AnimationDrawable animationDrawable;

	public VoiceLibraryAdapter(Context context) {
		super(context);
	}

	/**
	 * 定义我们使用的来源Activity
	 * 
	 * @param className
	 */
	public void setSource(String className) {
		sourceActivity = className;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lv_material_detail_list_item, null);
			// The holder is not kept here; the next line reads it back through getTag, so its
			// constructor has to store itself as the view's tag.
			new MaterialItemHolder(this, convertView);
		}

		final MaterialItemHolder holder2 = (MaterialItemHolder) convertView.getTag();
		final VoiceLibraryBean item = getItem(position);
		holder2.index = position;
		// Cache path = audioDir + last segment of the voice URL, e.g. ".../v/a1.mp3" gives
		// audioDir + "a1.mp3".
		StringBuilder sbAdapterPath = new StringBuilder();
		sbAdapterPath.append(AudioCacheManager.audioDir);
		String fileName = item.getVoiceUrl();
		if (!TextUtils.isEmpty(fileName)) {
			fileName = sbAdapterPath.append(fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length())).toString();
		}
		boolean haveCache = new File(fileName).exists();
		// The button label doubles as state: VoiceUseClickListener compares it with "缓存" and "使用",
		// so these literals must stay in step.
		if (haveCache) {
			item.setLocalPath(fileName);
			holder2.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lv_used_selector));
			holder2.actionButton.setText("使用");
			holder2.actionButton.setTextColor(context.getResources().getColor(R.color.color_blue));
		} else {
			holder2.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lv_green_btn_selector));
			holder2.actionButton.setText("缓存");
			holder2.actionButton.setTextColor(context.getResources().getColor(R.color.color_white));
		}
		holder2.coinNumView.setVisibility(View.GONE);
		// 开始加载数据
		holder2.nameView.setText(item.getTitle());
		holder2.durationView.setText(item.getDuration() + "''");

		// The playing row shows the progress bar while isPlaying is true and the running animation
		// otherwise. currentHolder moves to whichever holder now shows that position, because rows
		// get recycled.
		if (playingPosition == position) {
			if (isPlaying) {
				holder2.nameView.setTextColor(context.getResources().getColor(R.color.color_white));
				holder2.durationView.setVisibility(View.GONE);
				holder2.progressBar.setVisibility(View.VISIBLE);
				holder2.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lv_audio_left_three));
				holder2.playIcon.setVisibility(View.GONE);
			} else {
				holder2.nameView.setTextColor(context.getResources().getColor(R.color.orangeTextColor));
				holder2.durationView.setVisibility(View.GONE);
				holder2.playIcon.setVisibility(View.VISIBLE);
				holder2.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lv_material_play_icon_anim));
				animationDrawable = (AnimationDrawable) holder2.playIcon.getDrawable();
				animationDrawable.start();
			}
			currentHolder = holder2;
		} else {
			holder2.nameView.setTextColor(context.getResources().getColor(R.color.color_white));
			holder2.durationView.setVisibility(View.VISIBLE);
			holder2.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lv_audio_left_three));
			holder2.playIcon.setVisibility(View.GONE);
			holder2.progressBar.setVisibility(View.GONE);
		}

		Drawable coinDrawable = context.getResources().getDrawable(R.drawable.lv_coin_icon);
		// The coin icon is sized to a 20dp square, converted to pixels.
		coinDrawable.setBounds(0, 0, DensityUtil.dpToPx(context, 20.0F), DensityUtil.dpToPx(context, 20.0F));
		holder2.coinNumView.setCompoundDrawables(coinDrawable, null, null, null);
		String price = item.getHhpb();
		if (!TextUtils.isEmpty(price)) {
			holder2.coinNumView.setText(price);
		} else {
			holder2.coinNumView.setVisibility(View.GONE);
		}

		// Listeners are rebuilt on each bind so they capture this row's current item and position.
		holder2.contentLayout.setOnClickListener(new VoiceLibraryPlayClickListener(this,holder2, item, position));

		// 使用按钮监听
		holder2.buttonLayout.setOnClickListener(new VoiceUseClickListener(this,holder2, item));
		return convertView;
	}

	/**
	 * 开始播放
	 * 
	 * @param item
	 * @param holder2
	 * @param stringStatus
	 */
	final void startPlayback(VoiceLibraryBean item, MaterialItemHolder holder2, final int position, String stringStatus) {
		// The flags and currentHolder are set before the task starts, so a bind during preparation
		// already marks this row as the playing one.
		isPreparing = true;
		currentHolder = holder2;
		playingPosition = position;
		isBusy = true;
		// "localPlay" plays the cached file; any other status uses the voice URL.
		if ("localPlay".equals(stringStatus)) {
			 audioPlayTask = (AudioTask) new AudioTask("", context, item.getLocalPath(), stringStatus).execute(new Void[0]);
		} else {
			audioPlayTask = (AudioTask) new AudioTask("", context, item.getVoiceUrl(), stringStatus).execute(new Void[0]);
		}
		// The callback keeps this position and holder so it can later check whether the row still
		// shows this item.
		audioPlayTask.setCallback(new VoicePlaybackCallback(this,position, holder2));
	}
	
	//停止播放
	public void stopPlayback() {
		// This is null until the first play or fetch, so stopping before then does nothing.
		if (audioPlayTask != null) {
			audioPlayTask.stopAndRelease();
			audioPlayTask.stopPlayer();
		}
	}

	/**
	 * 使用/缓存语音
	 * 
	 * @param item
	 * @param holder2
	 */
	final void startFetch(VoiceLibraryBean item, MaterialItemHolder holder2) {
		// Fetching reuses audioPlayTask with status "getHer", and completion is reported to
		// MaterialUsedCallback with this row's holder.
		audioPlayTask = (AudioTask) new AudioTask("", context, item.getVoiceUrl(), "getHer").execute(new Void[0]);
		audioPlayTask.setCompleteCallback(new MaterialUsedCallback(this,holder2));
	}

	/**
	 * 重置ImageView图标显示状态
	 * 
	 * @param holder2
	 */
	void showStoppedIcon(MaterialItemHolder holder2) {
		holder2.progressBar.setVisibility(View.GONE);
		holder2.durationView.setVisibility(View.VISIBLE);
		// Clearing isPlaying changes how getView draws the playing row on the next bind.
		isPlaying = false;
	}

	/**
	 * 加载动画显示
	 * 
	 * @param holder2
	 */
	void showPlayingIcon(MaterialItemHolder holder2) {
		holder2.progressBar.setVisibility(View.VISIBLE);
		holder2.durationView.setVisibility(View.GONE);
		// Set together with the progress bar, so the next bind keeps showing it.
		isPlaying = true;
	}

}
