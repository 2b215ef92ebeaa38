/*
 * Drives a list of DIY audio clips kept in the application-wide HHApplication.diyList, building
 * each row in code and playing one clip at a time with a progress bar, a spinning icon and a
 * waveform circle. Taps on a row's icon go to a DiyItemClickListener. Playback enters through
 * playItem, which picks the audio source and calls playAudio. playAudio toggles through
 * AudioPlayerManager, starts a Visualizer that feeds the row's VolumeCircleView, and starts a 10
 * ms progress Timer. stopPlayback undoes this state, and the playing clip's id (url plus position)
 * is stored in the application, where other code can read it.
 */
package cn.galnerel.levoice.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.DIYActivity;
import cn.galnerel.levoice.audio.AudioPlayerManager;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.view.VolumeCircleView;

import com.velnovik.android.util.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

@SuppressLint("ViewHolder")
public class DIYAdapter extends BaseAdapter {
	/**
	 * Static and so shared by every instance: set true when the clip asked for differs from the
	 * last one chosen (by url plus position), false when it is the same.
	 */
	public static boolean needsReload = false;
	public ReadyCallback callback;
	private boolean showProgress = false;
	/**
	 * Row index of the clip being played, or -1; getView uses it to re-bind the current bar, icon
	 * and circle to the freshly built row.
	 */
	private int playingPosition = -1;

	boolean visualizerActive = false;
	private Timer progressTimer;
	private ProgressTimerTask progressTask;
	private MediaPlayer player;
	Context context;
	/**
	 * One-shot: the row at this index gets an extra highlight once, then this is reset to -1.
	 */
	private int highlightPosition = -1;
	boolean loading = false;
	boolean started = false;
	/** 列表项能否点开设置弹窗 */
	private boolean itemsClickable = true;
	Handler uiHandler = new ProgressMessageHandler(this);
	/**
	 * Key of the last clip passed to playItem, built as audioUrl plus position; stopPlayback
	 * empties it.
	 */
	private String lastKey;
	private WeakReference<Activity> activityRef;
	
	/**
	 * Read from the weak reference once and then held strongly, so it stays set for the adapter's
	 * lifetime.
	 */
	final DIYActivity activity;
	
	private Animation settingAnim;
	/**
	 * Shared by all rows; fillAfter keeps the highlight in its end state.
	 */
	Animation highlightAnim;
	
	Visualizer visualizer;
	//记录上一点击的布局所在item的相对位置
	private RelativeLayout lastLayout;
	/**
	 * Bar paired with lastLayout in updateLastViews, refilled when another row takes over.
	 */
	private ProgressBar lastBar;
	/**
	 * Bar of the previously chosen clip; playItem refills it when a different bar is chosen.
	 */
	private ProgressBar previousBar;
	ProgressBar currentBar;
	ImageView currentIcon;
	ImageView lastIcon;
	VolumeCircleView lastCircle;
	/**
	 * Circle fed by the current visualizer; it is set together with visualizer, so it is non-null
	 * whenever visualizer is.
	 */
	private VolumeCircleView visualizerCircle;
	VolumeCircleView currentCircle;
	
	@Override
	public Object getItem(int position) {
		return getDiyBean(position);
	}
	
	/**
	 * The context must be a DIYActivity, since it is cast to Activity and then to DIYActivity.
	 * Both animations are loaded once and shared by every row.
	 */
	public DIYAdapter(Context context) {
		super();
		this.context = context;
		audioManager = AudioPlayerManager.getInstance(this.context);
		activityRef = new WeakReference<Activity>((Activity) this.context);
		activity = (DIYActivity) activityRef.get();
		settingAnim = AnimationUtils.loadAnimation(this.context, R.anim.lv_diy_setting_anim);
		settingAnim.setInterpolator(new LinearInterpolator());
		highlightAnim = AnimationUtils.loadAnimation(this.context, R.anim.lv_diy_highlight_anim);
		highlightAnim.setFillAfter(true);
		
		highlightKeys = new StringBuilder();
		
		// Links a DiyPlaybackListener for this adapter through a static setter on DIYActivity.
		registerActivityCallback();
	}
	
	public void setShowProgress(boolean showProgress){
		this.showProgress = showProgress;
	}
	
	public void setCallback(ReadyCallback callback){
		this.callback = callback;
	}

	@Override
	public int getCount() {
		// Count and items come from the static list, so every adapter instance sees the same data.
		return HHApplication.diyList.size();
	}
	
	public DIYBean getDiyBean(int position){
		return HHApplication.diyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	public void clearItems(){
		HHApplication.diyList.clear();
		notifyDataSetChanged();
	}
	
	public void setItems(ArrayList<DIYBean> list){
		// Replaces the static list reference itself, so code still holding the old list no longer
		// sees the adapter's changes.
		HHApplication.diyList = list;
		notifyDataSetChanged();
	}
	
	public void removeItem(DIYBean item){
		HHApplication.diyList.remove(item);
		notifyDataSetChanged();
	}
	
	public void addItem(DIYBean item, int index){
		// index must lie between 0 and the list size, as List.add requires.
		HHApplication.diyList.add(index, item);
		notifyDataSetChanged();
	}

	/**
	 * Positions already highlighted, joined as "n;". Each is matched between ';', so "1;" does
	 * not match inside "11;".
	 */
	private StringBuilder highlightKeys;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is never reused: each call inflates a new row and adds its views in code,
		// which is why the ViewHolder lint is suppressed. Any per-view state not re-applied here
		// is lost when rows are rebuilt after notifyDataSetChanged.
		convertView = View.inflate(context, R.layout.lv_diy_item_layout, null);

		RelativeLayout diyItemRootLayout = (RelativeLayout) convertView.findViewById(R.id.diyItemRootView);
		ImageView moveImageView = (ImageView) convertView.findViewById(R.id.diy_item_moveIv);

		final DIYBean bean = getDiyBean(position);
		if(bean != null){
			RelativeLayout wrapLayout = new RelativeLayout(context);
			LayoutParams wrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			wrapLayout.setLayoutParams(wrapParams);
			diyItemRootLayout.addView(wrapLayout);

			final RelativeLayout iconLayout = new RelativeLayout(context);
			iconLayout.setId(1);
			LayoutParams iconParams = new LayoutParams(DensityUtil.dpToPx(context, 75), DensityUtil.dpToPx(context, 75));
			iconLayout.setLayoutParams(iconParams);


			/*
			 * 音频播放进度
			 * */
			final ProgressBar progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal);
			progressBar.setVisibility(View.GONE);

			// The pre-draw listener is registered on the row root before the bar is styled below,
			// and it receives the clip duration.
			setupProgressLayout(diyItemRootLayout, progressBar,bean.getAudioDuration(), context);

			//设置一个id才能保证audioLengthTv的中心参照点。
			progressBar.setId(3333333);
			progressBar.setBackgroundResource(R.drawable.lv_pb_bg);
			progressBar.setMax(100);
			progressBar.setPadding(DensityUtil.dpToPx(context, -15), 0, 0, 0);
			// Bars start full; a full bar marks an idle clip, and the stop paths refill bars to
			// max.
			progressBar.setProgress(100);
			progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.effect_seekbar_style));

			progressBar.setProgress(progressBar.getMax());
			wrapLayout.addView(progressBar);
			wrapLayout.addView(iconLayout);

			/*
			 * 语音时长提示
			 * */
			//语音长度
			final TextView audioLengthTv = new TextView(context);
			RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Rule 1 is RelativeLayout.RIGHT_OF and 15 is CENTER_VERTICAL, so the duration text
			// sits beside the view with id 3333333, the progress bar.
			tvLp.addRule(1, 3333333);
			tvLp.addRule(15);
			tvLp.setMargins(DensityUtil.dpToPx(context, 5), 0, 0, 0);
			audioLengthTv.setLayoutParams(tvLp);
			audioLengthTv.setText("");
			audioLengthTv.setTextColor(context.getResources().getColor(R.color.orangeTextColor));
			audioLengthTv.setTextSize(DensityUtil.pxToSp(context, DensityUtil.dpToPx(context, 12)));
			wrapLayout.addView(audioLengthTv);


			/*
			 * 语音波形
			 * */
			final VolumeCircleView volumeCircleView = new VolumeCircleView(context);
			int margins = DensityUtil.dpToPx(context, 3);
			RelativeLayout.LayoutParams volumeLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			volumeLp.setMargins(margins, margins, margins, margins);
			volumeCircleView.setId(2222222);
			volumeCircleView.setLayoutParams(volumeLp);

			iconLayout.addView(volumeCircleView);


			/*
			 * 辅助图标
			 * */
			final ImageView auxiliaryView = new ImageView(context);
			auxiliaryView.setId(1111111);
			RelativeLayout.LayoutParams auxiliaryViewP = new RelativeLayout.LayoutParams(
                    DensityUtil.dpToPx(context, 30), DensityUtil.dpToPx(context, 30));
			auxiliaryViewP.addRule(RelativeLayout.CENTER_IN_PARENT);
			auxiliaryView.setLayoutParams(auxiliaryViewP);
			auxiliaryView.setScaleType(ScaleType.CENTER_CROP);
			// A clip with background music gets the music variant of the setting icon; otherwise
			// the plain setting icon.
			if(!TextUtils.isEmpty(bean.getBgMusicUrl())){
				auxiliaryView.setImageResource(R.drawable.lv_diy_setting_bg_icon);
			}else {
				auxiliaryView.setImageResource(R.drawable.lv_diy_setting);
			}
			iconLayout.addView(auxiliaryView);

			//高亮图标
			if(!TextUtils.isEmpty(bean.getBgMusicUrl())){
				// Keys are wrapped in ';' before matching: with keys "1;11;" the search text is
				// ";1;11;", so position 1 matches ";1;", position 11 matches ";11;" and position 2
				// matches nothing. The position is appended after every bind, so a
				// background-music row animates only the first time its position is drawn.
				if(!((";" + highlightKeys).contains(";" + position+";"))){
					final ImageView highlightImage = new ImageView(context);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							DensityUtil.dpToPx(context, 75), DensityUtil.dpToPx(context, 75));
					highlightImage.setLayoutParams(layoutParams);
					highlightImage.setScaleType(ScaleType.CENTER_CROP);
					highlightImage.setImageResource(R.drawable.lv_highlight_bg);
					iconLayout.addView(highlightImage);
					// The animation starts 300 ms later, posted on a Handler bound to the calling
					// thread's looper.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							highlightImage.startAnimation(highlightAnim);
						}
					}, 300);
				}
				highlightKeys.append(position+";");
			}

			// Independent of highlightKeys: the requested position gets one highlight even if it
			// was already highlighted for background music.
			if(highlightPosition == position){
				final ImageView highlightImage = new ImageView(context);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 75),
						DensityUtil.dpToPx(context, 75));
				highlightImage.setLayoutParams(layoutParams);
				highlightImage.setScaleType(ScaleType.CENTER_CROP);
				highlightImage.setImageResource(R.drawable.lv_highlight_bg);
				iconLayout.addView(highlightImage);
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						highlightImage.startAnimation(highlightAnim);
					}
				}, 300);

				highlightPosition = -1;
			}

			iconLayout.setVisibility(View.VISIBLE);
			diyItemRootLayout.setVisibility(View.VISIBLE);
			moveImageView.setVisibility(View.VISIBLE);
			audioLengthTv.setText(bean.getAudioDuration()+"s");
			
			
			// Values 0 to 9 pick the matching drawable and colour for the bar, the circle and the
			// text, and clear the circle's wave data. Any other value keeps the default drawable,
			// the orange text and the circle's own colour.
			switch (bean.getWhich()) {
			case 0:
				progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.lv_diyitem_seekbar_style_zero));
				volumeCircleView.setCircleColor(context.getResources().getColor(R.color.lv_diy_item_color00));
				volumeCircleView.setWaveData(null);

				audioLengthTv.setTextColor(context.getResources().getColor(R.color.lv_diy_item_color00));
				break;
			case 1:
				progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.lv_diyitem_seekbar_style_one));
				volumeCircleView.setCircleColor(context.getResources().getColor(R.color.lv_diy_item_color01));
				volumeCircleView.setWaveData(null);
				audioLengthTv.setTextColor(context.getResources().getColor(R.color.lv_diy_item_color01));
				break;
			case 2:
				progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.lv_diyitem_seekbar_style_two));
				volumeCircleView.setCircleColor(context.getResources().getColor(R.color.lv_diy_item_color02));
				volumeCircleView.setWaveData(null);
				audioLengthTv.setTextColor(context.getResources().getColor(R.color.lv_diy_item_color02));
				break;
			case 3:
				progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.lv_diyitem_seekbar_style_three));
				volumeCircleView.setCircleColor(context.getResources().getColor(R.color.lv_diy_item_color03));
				volumeCircleView.setWaveData(null);
				audioLengthTv.setTextColor(context.getResources().getColor(R.color.lv_diy_item_color03));
				break;
			case 4:
				progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.lv_diyitem_seekbar_style_four));
				volumeCircleView.setCircleColor(context.getResources().getColor(R.color.lv_diy_item_color04));
				volumeCircleView.setWaveData(null);
				audioLengthTv.setTextColor(context.getResources().getColor(R.color.lv_diy_item_color04));
				break;
			case 5:
				progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.lv_diyitem_seekbar_style_five));
				volumeCircleView.setCircleColor(context.getResources().getColor(R.color.lv_diy_item_color05));
				volumeCircleView.setWaveData(null);
				audioLengthTv.setTextColor(context.getResources().getColor(R.color.lv_diy_item_color05));
				break;

			case 6:
				progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.lv_diyitem_seekbar_style_six));
				volumeCircleView.setCircleColor(context.getResources().getColor(R.color.lv_diy_item_color06));
				volumeCircleView.setWaveData(null);
				audioLengthTv.setTextColor(context.getResources().getColor(R.color.lv_diy_item_color06));
				break;
			case 7:
				progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.lv_diyitem_seekbar_style_seven));
				volumeCircleView.setCircleColor(context.getResources().getColor(R.color.lv_diy_item_color07));
				volumeCircleView.setWaveData(null);
				audioLengthTv.setTextColor(context.getResources().getColor(R.color.lv_diy_item_color07));
				break;
			case 8:
				progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.lv_diyitem_seekbar_style_eight));
				volumeCircleView.setCircleColor(context.getResources().getColor(R.color.lv_diy_item_color08));
				volumeCircleView.setWaveData(null);
				audioLengthTv.setTextColor(context.getResources().getColor(R.color.lv_diy_item_color08));
				break;
			case 9:
				progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.lv_diyitem_seekbar_style_nine));
				volumeCircleView.setCircleColor(context.getResources().getColor(R.color.lv_diy_item_color09));
				volumeCircleView.setWaveData(null);
				audioLengthTv.setTextColor(context.getResources().getColor(R.color.lv_diy_item_color09));
				break;

			default:
				break;
			}

			progressBar.setFocusable(false);

			
			// Because rows are rebuilt, the playing row's new icon, bar and circle become the
			// current views here, so later progress and stop calls act on views that are on
			// screen.
			if(position != playingPosition){
				auxiliaryView.setAnimation(null);
			}else{
				auxiliaryView.setAnimation(settingAnim);
				currentIcon = auxiliaryView;
				previousBar = progressBar;
				currentCircle = volumeCircleView;
				currentBar = progressBar;
			}

			iconLayout.setOnClickListener(new DiyItemClickListener(this, bean, position));
			// Follows itemsClickable; setItemsClickable refreshes the list so every rebuilt row
			// picks up the change.
			iconLayout.setClickable(itemsClickable);
		}else {
			// A null bean hides the inflated row instead of building it.
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}


	//播放声波的时候更新布局
	public void updateLastViews(RelativeLayout curLayout, ProgressBar curBar, ImageView curIcon, VolumeCircleView curCircle) {
		// The first call seeds the last layout and bar with the current ones.
		if(lastLayout == null){
			lastLayout = curLayout;
			lastBar = curBar;
		}

		// A null current layout ends the highlight: the last bar is refilled at full opacity and
		// the last layout gets the plain background.
		if(curLayout == null && lastBar != null && lastLayout != null){
			lastBar.setProgress(lastBar.getMax());
			lastBar.getProgressDrawable().setAlpha(255);
			lastLayout.setBackgroundResource(R.drawable.lv_diy_add_round);
		} else {
			// When the row changes, the old row is restored the same way before the current row
			// becomes the last one.
			if(lastLayout != curLayout){
				lastBar.setProgress(lastBar.getMax());
				lastBar.getProgressDrawable().setAlpha(255);
				lastLayout.setBackgroundResource(R.drawable.lv_diy_add_round);

				lastLayout.setBackgroundResource(R.drawable.lv_diy_add_round);
				lastLayout = curLayout;
				lastBar = curBar;
			}

			// The active bar is dimmed to alpha 100 of 255, and its layout gets the selected
			// background.
			if(curBar != null  && curLayout != null){
				curBar.getProgressDrawable().setAlpha(100);
				curLayout.setBackgroundResource(R.drawable.lv_diy_add_round_s);
			}
		}

		// Only one icon spins: the previous icon's animation is cleared when a new icon starts or
		// none is given.
		if(curIcon != null){
			if(lastIcon != null) {
				lastIcon.setAnimation(null);
			}
			curIcon.startAnimation(settingAnim);
			lastIcon = curIcon;
		}else{
			if (lastIcon != null) {
				lastIcon.setAnimation(null);
			}
		}
		
		// The current circle is handed to DIYActivity's static setter, and the previous circle's
		// wave data is cleared; with no current circle, the setter gets null only if a previous
		// circle exists.
		if(curCircle != null){
			DIYActivity.setPlayerView(curCircle);
			if(lastCircle != null){
				lastCircle.setWaveData(null);
			}
			lastCircle = curCircle;
		}else{
			if (lastCircle != null) {
				lastCircle.setWaveData(null);
				DIYActivity.setPlayerView((VolumeCircleView) null);
			}
			
		}
	}
	
	private void registerActivityCallback() {
		DIYActivity.setAudioAdapterListener(new DiyPlaybackListener(this));
		
	}

	/**
	 * Adds a ProgressBarLayoutListener to the layout's ViewTreeObserver so that it runs before the
	 * tree is drawn; it is given this adapter, the layout, the context, the duration and the bar.
	 */
	public void setupProgressLayout(RelativeLayout addChatLayout, final ProgressBar bar, final int length, final Context context) {
		final ViewTreeObserver treeObserver = addChatLayout.getViewTreeObserver();
		treeObserver.addOnPreDrawListener(new ProgressBarLayoutListener(this, addChatLayout, context, length, bar));
	}


	AudioPlayerManager audioManager;

	/**
	 * The playing id is the url followed by page: url "a.mp3" with page 2 gives "a.mp32". If the
	 * application already holds that id, the call acts as a toggle that stops playback and clears
	 * the id. Otherwise any current playback is stopped and the new url is started.
	 */
	private void playAudio(final ProgressBar bar, final String url, final int page, final ImageView icon, final VolumeCircleView volumeCircleView){
		//再次点击正在播放的同一条时停止播放
		if(((HHApplication) context.getApplicationContext()).getPlayingAudioId().equals(url+page)){
			if(audioManager.isPlaying()){
				audioManager.stop();
			}
			((HHApplication) context.getApplicationContext()).setPlayingAudioId("");
		}else {
			if(audioManager.isPlaying()){

				audioManager.stop();
			}
			((HHApplication) context.getApplicationContext()).setPlayingAudioId("");

			loading = true;
			audioManager.play(url, context, false);
			((HHApplication) context.getApplicationContext()).setPlayingAudioId(url+page);

			// The player is fetched after play, so the visualizer and listeners attach to the
			// instance that is playing; setupPlayerListeners needs it to be non-null.
			player = audioManager.getMediaPlayer();
			startVisualizer(player, volumeCircleView);
			setupPlayerListeners(player);

			// Only the old task is cancelled here, and a new Timer is created for each clip
			// started.
			if (progressTask != null) {
				progressTask.cancel();
			}
			progressTimer = new Timer();
			progressTask = new ProgressTimerTask(this, bar);
			// The task runs at once and then every 10 ms on the Timer's thread.
			progressTimer.schedule(progressTask, 0, 10);
			
			
			started = true;

			// Starts the icon's spin for the clip just started.
			icon.startAnimation(settingAnim);
		}
	}


	private void startVisualizer(MediaPlayer player, VolumeCircleView volumeCircleView) {

		// Does nothing for a null player. Any earlier Visualizer is disabled and released, and its
		// circle cleared, before a new one is attached to this player's audio session.
		if (player != null) {
			if (visualizer != null) {
				visualizer.setEnabled(false);
				visualizer.release();
				visualizer = null;
				visualizerCircle.setWaveData(null);
			}

			visualizerCircle = volumeCircleView;
			visualizerActive = true;
			int audioSessionId = player.getAudioSessionId();
			visualizer = new Visualizer(audioSessionId);
			// Index 1 of getCaptureSizeRange is the largest capture size; capture runs at the
			// maximum rate with waveform data on and FFT data off.
			visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
			visualizer.setDataCaptureListener(
					new VisualizerCaptureListener(this), 
					Visualizer.getMaxCaptureRate(), true, false);

			visualizer.setEnabled(true);
		}
	}
	private void setupPlayerListeners(MediaPlayer player) {
		// Completion is reported by the player itself, while stops arrive through the manager's
		// stop listener.
		player.setOnCompletionListener(new PlaybackCompletionListener(this));

		audioManager.setStopListener(new PlaybackStopListener(this));
	}

	/**
	 * 关闭播放进度
	 */
	final void stopPlayback(){
		if(currentIcon != null){
			currentIcon.setAnimation(null);
		}

		// callback.onReady is called on each stop, after loading is already false.
		loading = false;
		if(callback != null){
			callback.onReady();
		}
		started = false;
		// Both the task and its Timer are cancelled, so no more progress ticks follow.
		if(progressTask != null){
			progressTask.cancel();
		}
		if(progressTimer != null){
			progressTimer.cancel();
		}
		player = null;

		// With -1, getView no longer re-binds any row as playing, and the current bar is refilled
		// to show idle.
		playingPosition = -1;
		if(currentBar != null) {
			currentBar.setProgress(currentBar.getMax());
		}
		((HHApplication) context.getApplicationContext()).setPlayingAudioId("");

		started = false;
		// Clearing lastKey makes the next playItem set needsReload to true, even for the same
		// clip.
		lastKey = "";
		visualizerActive = false;
	}
	
	public void playItem(final ProgressBar bar, final DIYBean diyBean, final int position, final ImageView icon, final VolumeCircleView circle) {
		// Records the chosen position and views, refills the previous bar when another clip is
		// chosen, and clears the previous icon's spin; playAudio restarts the spin only when it
		// starts playback.
		playingPosition = position;
		currentCircle = circle;
		currentBar = bar;
		if(previousBar==null){
			previousBar = bar;
		}else{
			// Choosing the same bar again refills it, so a repeated tap starts from a full bar.
			if(bar.equals(previousBar)){
				bar.setProgress(bar.getMax());
			}else{
				//还原上一个进度条的进度
				previousBar.setProgress(previousBar.getMax());
				previousBar = bar;
			}
		}
		
		if(currentIcon==null){
			currentIcon = icon;
		}else{
			// For the same icon its animation is cleared, so a tap that stops playback leaves it
			// still.
			if(icon.equals(currentIcon)){
				icon.setAnimation(null);
			}else {
				currentIcon.setAnimation(null);
				currentIcon = icon;
			}
		}
		
		// needsReload is false only when url plus position equal the last key; for example lastKey
		// "a.mp32" matches url "a.mp3" at position 2.
		if(!TextUtils.isEmpty(lastKey) && lastKey.equals(diyBean.getAudioUrl()+position)){
			needsReload = false;
		}else {
			needsReload = true;
		}
		
		// Source order is the mixed unit's path, then the cache's path, then the url; the same
		// choice is made whether or not audio is playing.
		if (audioManager.isPlaying()) {
			if(diyBean.getMixOUnit() == null){
				if(diyBean.getAudioCache() != null){
					playAudio(bar, diyBean.getAudioCache().getOperatingPath(),position, icon, circle);//播放进度显示
				}else {
					playAudio(bar, diyBean.getAudioUrl(),position, icon, circle);//播放进度显示
				}
			}else {
				playAudio(bar, diyBean.getMixOUnit().getOperatingPath(),position, icon, circle);//播放进度显示
			}
		} else {
			if(diyBean.getMixOUnit() == null){
				if(diyBean.getAudioCache() != null){
					playAudio(bar, diyBean.getAudioCache().getOperatingPath(),position, icon,  circle);//播放进度显示
				}else{
					playAudio(bar, diyBean.getAudioUrl(),position, icon, circle);//播放进度显示
				}
			}else {
				playAudio(bar, diyBean.getMixOUnit().getOperatingPath(),position, icon, circle);//播放进度显示
			}
		}
		
		//记录当前播放项的key
		lastKey = diyBean.getAudioUrl()+position;
	}

	public void setItemsClickable(boolean clickable) {
		this.itemsClickable = clickable;
		notifyDataSetChanged();
	}

	/**
	 * Does not refresh the list; the highlight appears on the next getView of that position.
	 */
	public void setHighlightPosition(int highlightPosition) {
		this.highlightPosition = highlightPosition;
	}

}
