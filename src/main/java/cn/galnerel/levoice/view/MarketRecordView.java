/*
 * Shows one market voice clip as a tappable bubble with a duration label, a loading spinner, a
 * play progress bar and an animated icon, and drives playback through the player from
 * AudioPlayerUtil. A tap reaches a MarketRecordClickListener bound in bindClickListener. playAudio
 * registers a MarketRecordPlayCallback and compares the item id with the playing id held on
 * HHApplication to start, switch or stop playback. applyStatus maps each AudioStatus onto the
 * views, while showPlaying and showIdle set the recording flag that playAudio reads. The status
 * map and the optional MaskImage are supplied through setters.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioPlayerUtil;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.ChatGroupMessage;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.ChatPMMessage;
import com.velnovik.android.util.BitmapUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MarketRecordView extends RelativeLayout {

	Context context;
	private Animation rotateAnimation;
	/**
	 * 内容布局
	 */
	private RelativeLayout contentLayout;
	/**
	 * 语音父布局
	 */
	private RelativeLayout audioParentLayout;
	private RelativeLayout audioLayout;
	private ImageView playIcon;
	private TextView durationText;
	private ProgressBar recordProgress;
	private ProgressBar loadingProgress;
	/**
	 * Frame animation taken from playIcon while playing. It stays null until showPlaying has run
	 * with the icon shown, and it is kept so showIdle can stop it.
	 */
	private AnimationDrawable frameAnimation;
	/**
	 * Optional spinning image. It stays null unless setMaskImage was called, and both show methods
	 * check for that.
	 */
	private MaskImage maskImage;

	protected AudioPlayerUtil audioPlayer;
	/**
	 * Playback state per item id. It starts as an empty map of its own until setAudioStatusMap
	 * swaps in another one, and playAudio resets the previous item's entry here.
	 */
	Map<String, AudioStatus> audioStatusMap = new HashMap<String, AudioStatus>();
	/**
	 * Set by showPlaying and cleared by showIdle. On a second tap of the same item, playAudio
	 * stops playback when this is true and plays again when it is false.
	 */
	boolean recording = false;
	SimpleCallback playListener;

	public MarketRecordView(Context context) {
		this(context, null);
	}

	public MarketRecordView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MarketRecordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// In the layout editor nothing is inflated, so the child view fields stay null and init is
		// skipped.
		if (!isInEditMode()) {
			contentLayout = (RelativeLayout) View.inflate(context,
					R.layout.lv_market_record_view_layout, null);
			addView(contentLayout);
			audioParentLayout = (RelativeLayout) contentLayout
					.findViewById(R.id.market_audioParentRl);
			audioLayout = (RelativeLayout) contentLayout
					.findViewById(R.id.market_audioRl);
			playIcon = (ImageView) contentLayout.findViewById(R.id.market_playIv);
			durationText = (TextView) contentLayout
					.findViewById(R.id.market_audioDurationTv);
			recordProgress = (ProgressBar) contentLayout
					.findViewById(R.id.market_recordPb);
			loadingProgress = (ProgressBar) contentLayout
					.findViewById(R.id.loadingPb);
			// Must come after the lookups, because init sets the idle drawable on playIcon.
			init(context);
		}
	}

	public void setAudioStatusMap(Map<String, AudioStatus> audioStatusMap) {
		this.audioStatusMap = audioStatusMap;
	}

	public void setPlayListener(SimpleCallback listener) {
		this.playListener = listener;
	}

	public void setMaskImage(MaskImage maskImage) {
		this.maskImage = maskImage;
	}

	private void init(Context context) {
		// The play callback set in playAudio and the bar set in showPlaying are both handed to
		// this player.
		audioPlayer = AudioPlayerUtil.getInstance(context);
		playIcon.setImageDrawable(BitmapUtil.getResourceDrawable(context,
				R.drawable.lv_audio_left_three));
	}

	/**
	 * 根据时间长短计算出实时宽度
	 * 
	 * @param context
	 * @param screenWidth
	 */
	public void updateAudioWidth(Context context, final int screenWidth) {
		// Passes true as the first argument, where RecordRightView passes false. The width
		// computation itself happens in adjustLayout.
		audioPlayer.adjustLayout(true, audioParentLayout, audioLayout, screenWidth, context);
	}

	/**
	 * 设置显示时长(单位 ：秒)
	 * 
	 * @param duration
	 */
	public void setDuration(String duration) {
		// Appends two single quotes as a seconds mark, so "12" is shown as 12''.
		durationText.setText(duration + "''");
	}

	/**
	 * 播放私聊语音
	 * 
	 * @param audioPath
	 * @param itemId
	 */
	public void bindClickListener(final String audioPath, final String itemId,
			final ChatMessage item, final ChatPMMessage pmItem,
			final ChatGroupMessage groupItem) {

		// Replaces any earlier listener, so a recycled view follows only the item bound to it
		// last.
		audioLayout.setOnClickListener(new MarketRecordClickListener(this,itemId));
	}



	public void playAudio(String audioPath, String itemId,
			final ChatMessage item, final ChatPMMessage pmItem,
			final ChatGroupMessage groupItem) {
		// The callback is re-registered with this view and itemId on every call, so status updates
		// go to the bubble tapped most recently.
		audioPlayer.setPlayCallback(new MarketRecordPlayCallback(this,itemId));
		// 如果该ID有值，再第一次点击
		if (!TextUtils.isEmpty(((HHApplication) context.getApplicationContext())
				.getPlayingAudioId())) {
			// A different item is playing. Its entry is reset to NOT_PLAY, the application-wide id
			// moves to this item and playback starts.
			if (!((HHApplication) context.getApplicationContext()).getPlayingAudioId()
					.equals(itemId)) {
				resetStatusFor(
						audioStatusMap,
						((HHApplication) context.getApplicationContext())
								.getPlayingAudioId());
				((HHApplication) context.getApplicationContext())
						.setPlayingAudioId(itemId);
				audioPlayer.play(itemId, context, false);
			}
			// 播放状态改变(播放中则停止播放，停止播放的中则开始播放)
			else if (((HHApplication) context.getApplicationContext())
					.getPlayingAudioId().equals(itemId)) {
				// The same item was tapped again. It plays again while recording is false and is
				// stopped otherwise.
				if (!recording) {
					((HHApplication) context.getApplicationContext())
							.setPlayingAudioId(itemId);
					audioPlayer.play(itemId, context, false);
				} else {
					audioPlayer.stop();
				}

			}
		} else {
			((HHApplication) context.getApplicationContext()).setPlayingAudioId(itemId);
			// The playing id is null or empty, so this item becomes the playing one and starts.
			audioPlayer.play(itemId, context, false);
		}

	}

	/**
	 * For a non-empty id, this walks the keys and puts NOT_PLAY for the key equal to it.
	 * Overwriting an existing key does not change the key set, so the iteration stays valid, and
	 * an id that is not a key leaves the map unchanged.
	 */
	public static void resetStatusFor(Map<String, AudioStatus> map,
			String phone) {
		for (Iterator<String> iter = map.keySet().iterator(); iter.hasNext();) {
			if (TextUtils.isEmpty(phone)) {
				map.put(phone, AudioStatus.NOT_PLAY);
			} else {
				String itemKey = iter.next();
				if (itemKey.equals(phone))
					map.put(phone, AudioStatus.NOT_PLAY);
			}
		}
	}

	/**
	 * 设置状态
	 * 
	 * @param status
	 */
	public void applyStatus(AudioStatus status) {
		// Only IS_PLAYING, NOT_PLAY and PREPARE change the views. PREPARE swaps the duration label
		// for the spinner and leaves the animation and progress bar as they were.
		switch (status) {
		case IS_PLAYING:
			loadingProgress.setVisibility(GONE);
			durationText.setVisibility(VISIBLE);
			// The orange duration text marks the playing bubble, and NOT_PLAY restores white.
			durationText.setTextColor(context.getResources().getColor(R.color.orangeTextColor));
			showPlaying();
			break;

		case NOT_PLAY:
			loadingProgress.setVisibility(GONE);
			durationText.setVisibility(VISIBLE);
			durationText.setTextColor(context.getResources().getColor(R.color.color_white));
			showIdle();
			break;

		case PREPARE:
			loadingProgress.setVisibility(VISIBLE);
			durationText.setVisibility(GONE);
			break;
		default:
			break;
		}

	}

	/**
	 * 设置播放进度(max = 100)
	 * 
	 * @param progress
	 */
	public void setProgress(int progress) {
		// The value is read against the bar's own maximum, which the comment above gives as 100.
		this.recordProgress.setProgress(progress);
	}

	/**
	 * Stops the mask spin, hides the bar and restores the background drawable that showPlaying
	 * cleared.
	 */
	private void showIdle() {
		if (null != maskImage) {
			maskImage.clearAnimation();
		}
		recordProgress.setVisibility(View.INVISIBLE);
		audioLayout.setVisibility(View.VISIBLE);
		audioLayout.setBackground(getResources().getDrawable(
				R.drawable.lv_market_pb_bg));
		recording = false;
		// The still icon is restored only when playIcon is shown and a running animation was
		// stopped. Otherwise the icon keeps its current drawable.
		if (playIcon.isShown()) {
			if (frameAnimation != null && frameAnimation.isRunning()) {
				frameAnimation.stop();
				playIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.lv_audio_left_three));
			}
		}

	}

	/**
	 * A rotate animation is loaded on each call with a linear interpolator, so the mask turns at a
	 * constant speed.
	 */
	private void showPlaying() {
		if (null != maskImage) {
			rotateAnimation = AnimationUtils.loadAnimation(context,
					R.anim.ac_circle_rotate);
			LinearInterpolator lin = new LinearInterpolator();
			rotateAnimation.setInterpolator(lin);
			maskImage.startAnimation(rotateAnimation);
		}
		recordProgress.setVisibility(View.VISIBLE);
		// The background is cleared while the progress bar is visible, and showIdle puts it back.
		audioLayout.setBackground(null);
		audioPlayer.setProgressBar(recordProgress);
		recording = true;


		if (playIcon.isShown()) {
			playIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.lv_record_left_frame_anim));
			// The cast needs lv_record_left_frame_anim to be an animation-list drawable. The
			// reference is kept so that showIdle can stop it.
			frameAnimation = (AnimationDrawable) playIcon.getDrawable();
			frameAnimation.start();
		}

	}

}
