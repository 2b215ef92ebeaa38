/*
 * Shows a voice clip on the right side as a bubble with a duration label, a loading spinner, a
 * progress bar and an animated play icon. Taps go to a RecordRightClickListener built from this
 * view, the phone key and the file path. applyStatus maps each AudioStatus onto the views, and
 * showPlaying and showIdle switch the icon animation and the recording flag. The background style
 * and bubble width are set from outside, and the chosen style also decides whether PREPARE shows
 * the spinner.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioPlayerUtil;
import cn.galnerel.levoice.bean.AudioStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 自定义-----录音播放相关界面(适用于右边)
 */
public class RecordRightView extends RelativeLayout {

	Context context;
	/*** 内容布局 */
	private RelativeLayout contentLayout;

	private RelativeLayout audioLayout;
	private ImageView playIcon;
	private TextView durationText;
	private ProgressBar recordProgress;
	private ProgressBar loadingProgress;
	private AnimationDrawable frameAnimation;

	/**
	 * Playback state per key, which setAudioStatusMap can replace. resetStatusFor writes NOT_PLAY
	 * into a map like this.
	 */
	Map<String, AudioStatus> audioStatusMap = new HashMap<String, AudioStatus>();
	boolean recording = false;
	ActionCallback playListener;
	/**
	 * Becomes false only after setBackgroundStyle(1). applyStatus reads it so the PREPARE spinner
	 * appears only with the custom background.
	 */
	private boolean defaultBackground = true;
	/**
	 * 语音父布局
	 */
	private RelativeLayout audioParentLayout;
	protected AudioPlayerUtil audioPlayer;

	public RecordRightView(Context context) {
		// Unlike the two-argument constructor, this one and the three-argument one inflate even in
		// the layout editor.
		super(context);
		this.context = context;
		inflateViews(context);
		init(context);
	}

	public RecordRightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (!isInEditMode()) {
			inflateViews(context);

			init(context);
		}
	}

	public RecordRightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflateViews(context);
		init(context);
	}

	private void inflateViews(Context context) {
		contentLayout = (RelativeLayout) View.inflate(context,
				R.layout.record_right_view_layout, null);
		addView(contentLayout);
		audioParentLayout = (RelativeLayout) contentLayout
				.findViewById(R.id.right_audioParentRl);
		audioLayout = (RelativeLayout) contentLayout
				.findViewById(R.id.right_audioRl);
		playIcon = (ImageView) contentLayout.findViewById(R.id.right_playIv);
		durationText = (TextView) contentLayout
				.findViewById(R.id.right_audioDurationTv);
		recordProgress = (ProgressBar) contentLayout
				.findViewById(R.id.right_recordProgress);
		loadingProgress = (ProgressBar) contentLayout
				.findViewById(R.id.audio_right_progress);
	}

	public void setAudioStatusMap(Map<String, AudioStatus> audioStatusMap) {
		this.audioStatusMap = audioStatusMap;
	}

	public void setPlayListener(ActionCallback listener) {
		this.playListener = listener;
	}

	public void init(Context context) {
		// Reads the context field, which every constructor sets before calling init, rather than
		// the parameter.
		audioPlayer = AudioPlayerUtil.getInstance(this.context);
		playIcon.setImageDrawable(getResources().getDrawable(R.drawable.lv_audio_right_three));
	}

	/**
	 * 设置默认背景
	 */
	public void setBackgroundStyle(int style) {
		// Style 1 selects the custom selector, and any other value, including 0, restores the
		// default one.
		if (1 == style) {
			defaultBackground = false;
			audioLayout.setBackgroundResource(R.drawable.lv_chat_right_diy_bg_selector);
		} else {
			defaultBackground = true;
			audioLayout.setBackgroundResource(R.drawable.lv_chat_right_bg_selector);
		}
	}

	/**
	 * 根据时间长短计算出实时宽度
	 * 
	 * @param context
	 * @param screenWidth
	 */
	public void updateAudioWidth(Context context, final int screenWidth) {
		// Passes false as the first argument, where MarketRecordView passes true.
		audioPlayer.adjustLayout(false, audioParentLayout, audioLayout, screenWidth, context);
	}

	/**
	 * 设置显示时长(单位 ：秒)
	 * 
	 * @param duration
	 */
	public void setDuration(String duration) {
		// For example, "7" is shown as 7''.
		durationText.setText(duration + "''");
	}

	/**
	 * 当播放私聊语音，或群聊语音
	 * 
	 * @param phone
	 */
	public void bindClickListener(final int pisition, final String fileId,
			final String filePath, final String phone) {
		// A later call replaces this listener, so a recycled row follows the last item bound to
		// it.
		audioLayout.setOnClickListener(new RecordRightClickListener(this,phone, filePath));
	}

	/**
	 * Puts NOT_PLAY for the key equal to phone when it is present. Overwriting an existing key
	 * leaves the key set unchanged, so the iterator stays valid.
	 */
	public static void resetStatusFor(Map<String, AudioStatus> map,
			String phone) {
		for (Iterator<String> iter = map.keySet().iterator(); iter.hasNext();) {
			String itemKey = iter.next();
			if (itemKey.equals(phone))
				map.put(phone, AudioStatus.NOT_PLAY);
		}
	}

	/**
	 * 设置状态
	 * 
	 * @param status
	 */
	public void applyStatus(AudioStatus status) {
		switch (status) {
		case PREPARE:
			// With the default background the spinner is never shown, and the duration label stays
			// visible instead.
			if(!defaultBackground){
				durationText.setVisibility(GONE);
				loadingProgress.setVisibility(VISIBLE);
			}else{
				loadingProgress.setVisibility(GONE);
				durationText.setVisibility(VISIBLE);
			}
			break;

		case IS_PLAYING:
			loadingProgress.setVisibility(GONE);
			durationText.setVisibility(VISIBLE);
			showPlaying();
			break;

		case NOT_PLAY:
			loadingProgress.setVisibility(GONE);
			durationText.setVisibility(VISIBLE);
			showIdle();
			break;

		default:
			break;
		}

	}

	// 重置--开始
	private void showIdle() {
		// The icon is reset only when a running animation is stopped, so calling this while idle
		// changes just the bar and the flag.
		recordProgress.setVisibility(View.INVISIBLE);
		recording = false;
		if (frameAnimation != null && frameAnimation.isRunning()) {
			frameAnimation.stop();
			playIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.lv_audio_right_three));
		}

	}

	// 播放中
	private void showPlaying() {
		// The progress bar is hidden during playback here, whereas the market view shows it.
		recordProgress.setVisibility(View.GONE);
		recording = true;
		playIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.lv_record_right_frame_anim));
		// The cast needs the drawable to be an animation-list. It is kept so showIdle can stop it.
		frameAnimation = (AnimationDrawable) playIcon.getDrawable();
		frameAnimation.start();
	}

}
