/*
 * Provides a round voice-message player cell that shows a duration label, a loading spinner, a
 * progress bar and an optional rotating mask image. playAudio uses the playing-audio id held on
 * the HHApplication object, which all such views share, to decide whether to start, switch or stop
 * the shared AudioPlayerUtil instance. The player reports back through PlayCallback, and
 * updateStatus then moves the view between PREPARE, IS_PLAYING and NOT_PLAY. The playing flag set
 * in showPlaying and cleared in resetView is what playAudio reads to choose between play and stop.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 录音动画view
 */

public class MarketRoundRecordView extends RelativeLayout {

	private RelativeLayout contentLayout;
	private RelativeLayout audioLayout;
	private TextView durationText;
	/**
	 * Set true by showPlaying and false by resetView; playAudio stops instead of playing when the
	 * same id is tapped while this is true.
	 */
	boolean playing = false;
	private ProgressBar recordProgress;
	private MaskImage maskImage;
	private ProgressBar loadingBar;
	private Animation rotateAnimation;
	protected AudioPlayerUtil audioPlayer;
	/**
	 * Maps audio ids to their last known status. It can be replaced by a caller-owned map through
	 * setStatusMap.
	 */
	Map<String, AudioStatus> statusMap = new HashMap<String,AudioStatus>();
	Context context;
	Callback callback;
	
	public MarketRoundRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (isInEditMode())
			return;
		// Only this constructor inflates the layout and looks up the child views that the other
		// methods use.
		contentLayout = (RelativeLayout) View.inflate(context,R.layout.lv_market_round_record_view_layout, null);
		addView(contentLayout);
		audioLayout = (RelativeLayout) contentLayout.findViewById(R.id.market_round_audioRl);
		durationText = (TextView) contentLayout.findViewById(R.id.market_round_audioDurationTv);
		recordProgress = (ProgressBar) contentLayout.findViewById(R.id.market_round_recordPb);
		loadingBar = (ProgressBar) contentLayout.findViewById(R.id.round_loadingPb);
		initAudioPlayer(context);
	}

	public MarketRoundRecordView(Context context) {
		super(context);
		this.context = context;
		initAudioPlayer(context);
	}
	
	public MarketRoundRecordView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initAudioPlayer(context);
	}

	public void setStatusMap(Map<String,AudioStatus> statusMap){
		this.statusMap = statusMap;
		
	}
	
	/**
	 * 点击本view时请求播放
	 */
	public interface Callback {
		void onPlay();
	}

	public void setCallback(Callback callback){
		this.callback = callback;
		// A tap anywhere on the view calls onPlay, so setCallback must have a non-null callback.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MarketRoundRecordView.this.callback.onPlay();
			}
		});
	}
	
	public void setMaskImage(MaskImage maskImage){
		this.maskImage = maskImage;
	}
	
	private void initAudioPlayer(Context context) {
		audioPlayer = AudioPlayerUtil.getInstance(context);
	}

	public void setDurationText(String duration) {
		// Appends two apostrophes as a seconds mark, so "12" becomes "12''".
		durationText.setText(duration + "''");
	}

	/**
	 * 
	 * bindPlayClick:(绑定播放事件)
	 *
	 */
	public void bindPlayClick(final String url,final String isRecall,
			ChatMessage message,ChatPMMessage pmChatMessage,ChatGroupMessage groupMessage) {
		// Only the inner audio area gets this listener, and only the id argument reaches
		// PlayClickListener.
		audioLayout.setOnClickListener(new PlayClickListener(this, isRecall));
	}
	
	public void playAudio(String url, String aiisRecall, ChatMessage message, ChatPMMessage pmChatMessage,
			ChatGroupMessage groupMessage, Boolean isbell) {
		
		loadingBar.setVisibility(View.VISIBLE);
		// A new PlayCallback is registered on every request, so the shared player reports status
		// to the view that was tapped last.
		audioPlayer.setPlayCallback(new PlayCallback(this, aiisRecall));
		// There are three cases. With no id recorded, the audio plays. With a different id
		// recorded, the old entry is marked NOT_PLAY and the new id is recorded and played. With
		// the same id, playback toggles on the playing flag.
		if (!TextUtils.isEmpty(((HHApplication)context.getApplicationContext()).getPlayingAudioId())) {
			if (!((HHApplication)context.getApplicationContext()).getPlayingAudioId().equals(aiisRecall)){
				resetPlayingStatus(statusMap, ((HHApplication)context.getApplicationContext()).getPlayingAudioId());
				((HHApplication)context.getApplicationContext()).setPlayingAudioId(aiisRecall);
				// The id argument is what gets passed to the player; the third argument is always
				// false here.
				audioPlayer.play(aiisRecall, context, false);
			}else{
				if (((HHApplication)context.getApplicationContext()).getPlayingAudioId().equals(aiisRecall)) {
					if (playing == false) {
						((HHApplication)context.getApplicationContext()).setPlayingAudioId(aiisRecall);
						audioPlayer.play(aiisRecall, context, false);
					}else{
						audioPlayer.stop();
					}
				} 
			}
		}else{
			((HHApplication)context.getApplicationContext()).setPlayingAudioId(aiisRecall);
			audioPlayer.play(aiisRecall, context, false);
		}
	} 
	
	public static void resetPlayingStatus(Map<String, AudioStatus> statusMap,String audioId) {
		Iterator<String> iterator = statusMap.keySet().iterator();
		while (iterator.hasNext()) {
			if (TextUtils.isEmpty(audioId)) {
				statusMap.put(audioId, AudioStatus.NOT_PLAY);
				continue;
			}
			String key = iterator.next();
			// Only an existing key equal to audioId has its value replaced with NOT_PLAY; other
			// entries keep their status.
			if (key.equals(audioId)) {
				statusMap.put(audioId, AudioStatus.NOT_PLAY);
			}
		}
	} 
	
public void updateStatus(AudioStatus status) {
		
	// Statuses other than these three leave the view unchanged.
	switch (status) {
	case IS_PLAYING:
		showPlaying();
		loadingBar.setVisibility(View.GONE);
		durationText.setVisibility(View.VISIBLE);
		durationText.setTextColor(context.getResources().getColor(R.color.orangeTextColor));
		break;
	case NOT_PLAY:
		loadingBar.setVisibility(View.GONE);
		durationText.setVisibility(View.VISIBLE);
		durationText.setTextColor(context.getResources().getColor(R.color.color_white));
		resetView();
		break;
	case PREPARE:
		loadingBar.setVisibility(View.VISIBLE);
		durationText.setVisibility(View.GONE);
		break;
	default:
		break;
	}
	}

	public void setProgress(int progress) {
		recordProgress.setProgress(progress);
	}

	private void resetView() {
		if (maskImage != null) {
			maskImage.clearAnimation();
		}
		recordProgress.setVisibility(View.INVISIBLE);
		audioLayout.setVisibility(View.VISIBLE);
		playing = false;
	}

	private void showPlaying() {
		
		if (maskImage != null) {
			// The animation is loaded again on every start, and the linear interpolator keeps the
			// rotation speed constant.
			rotateAnimation = AnimationUtils.loadAnimation(context,R.anim.ac_circle_rotate);
			LinearInterpolator lin = new LinearInterpolator();  
			rotateAnimation.setInterpolator(lin);  
			maskImage.startAnimation(rotateAnimation);  
		}
		recordProgress.setProgress(0);
		recordProgress.setVisibility(View.VISIBLE);
		audioLayout.setBackgroundDrawable(null);
		// Hands the progress bar, reset to 0 just above, to the shared player so playback progress
		// can be shown on it.
		audioPlayer.setProgressBar(recordProgress);
		playing = true;
	}
}
