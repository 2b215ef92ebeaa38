package cn.galnerel.levoice.audio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.util.SparseIntArray;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.AudioStatus;

import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

/**
 * support audio play
 */
public class AudioPlayerUtil implements
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {
	/** sound effect id exchange map **/
	private SparseIntArray soundIds;
	/** sound pool **/
	private SoundPool soundPool;
	/** application context **/
	private static Context appContext;
	/**
	 * Created lazily by getInstance; the constructor reads appContext, so that static must be set
	 * before the first construction.
	 */
	private static AudioPlayerUtil instance;
	MediaPlayer mediaPlayer;
	private boolean playing = false;
	/** whether the player is still preparing **/
	boolean preparing = true;
	@SuppressLint("HandlerLeak")
	Handler handler = new PlayerHandler(this);
	private Timer timer;
	private ProgressTimerTask progressTask;
	ProgressBar progressBar;
	private AudioManager audioManager;
	private PowerManager.WakeLock wakeLock;
	PlayCallback playCallback;
	
	/** audio file download task **/
	private AudioDownloadTask downloadTask;

	/**
	 * The context argument is unused here: getInstance has already stored it in appContext, which
	 * every call below reads.
	 */
	private AudioPlayerUtil(Context context) {
		audioManager = (AudioManager) appContext
				.getSystemService(Context.AUDIO_SERVICE);
		PowerManager pm = (PowerManager) appContext
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "cn");
		// Not reference counted, so one release in stop() drops the lock however many times play()
		// acquired it.
		wakeLock.setReferenceCounted(false);
		initSoundPool();
	}

	public static AudioPlayerUtil getInstance(Context context) {
		// Every call overwrites the stored context, even once the instance exists, so later
		// effects and audio focus use the most recent caller's context.
		appContext = context;
		if (instance == null && appContext != null)
			instance = new AudioPlayerUtil(context);
		return instance;
	}

	/** Sound pool initialization **/
	private void initSoundPool() {
		// At most two effect streams at once, on the music stream; the key 1 below is the index
		// that playEffect(1, 0) in onCompletion looks up.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundIds = new SparseIntArray();
		soundIds.put(1, soundPool.load(appContext, R.raw.audio_tip, 1));
	}

	/**
	 * play the audio effect
	 * 
	 * @param index
	 *            audio effect sequence no.
	 * @param loop
	 *            0-no loop，1-loop
	 */
	private void playEffect(int index, int loop) {
		try {
			// The same application volume is used for the left and right channels; an unknown
			// index gives a sound id of 0, and any exception is only logged.
			soundPool.play(soundIds.get(index),
					((HHApplication) appContext.getApplicationContext()).getSoundVolume(),
					((HHApplication) appContext.getApplicationContext()).getSoundVolume(), 1,
					loop, 1f);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("AudioPlayerUtil", "播放音效"+e.getMessage());
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	public void play(String audioData, Context context, Boolean isLocal) {
		// The lock and audio focus are taken before anything can fail; if an exception is caught
		// below, stop() releases them.
		wakeLock.acquire();
		setMute(context, true);
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				// Any earlier player is torn down and replaced, so only one MediaPlayer is ever
				// live and listeners never fire for a stale one.
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			// check whether it is a local audio and whether sdcard is available
			if (!isLocal && AudioCacheManager.isSdCardAvailable()) {
				// download the audio file to the sdcard, then play it
				if (downloadTask != null) {
					// Only one download runs at a time; a pending one is cancelled so it cannot
					// hand an old file to the new player.
					downloadTask.cancel(true);
					downloadTask = null;
				}
				// 上一条语音的缓存文件不能当作这一条播放
				AudioCacheManager.deleteFileAt(AudioCacheManager.audioDir + "market_audio.aac");
				downloadTask = new AudioDownloadTask(this);
				downloadTask.execute(audioData);
			} else {
				// directly play audio according to the url with streaming mode
				mediaPlayer.setDataSource(audioData);
				preparing = true;
				if (playCallback != null)
					playCallback.onPreparing();
				// A URL containing "http:" or "https:" is prepared asynchronously, and onPrepared
				// starts it; anything else is prepared synchronously on this thread.
				if (audioData.contains("http:") || audioData.contains("https:"))
					mediaPlayer.prepareAsync();
				else
					mediaPlayer.prepare();
			}
		} catch (Exception e) {
			Log.e("mediaPlayer", "play error", e);
			stop();
		}
	}

	// release the player and reset status after audio file playing stops
	public void stop() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			playing = false;
			// Reset and release run even when the player is not playing; playing is cleared in
			// either case.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (playCallback != null)
			playCallback.onStopped();

		// delete the temporary downloaded audio file from the cache
		if (AudioCacheManager.fileExists(AudioCacheManager.audioDir
				+ "market_audio.aac")) {
			AudioCacheManager.deleteFileAt(AudioCacheManager.audioDir
					+ "market_audio.aac");
		}
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// stop() can be reached from onCompletion, onError or the caller, so a repeat call must
		// tolerate a null player and an already released lock.
		wakeLock.release();
		setMute(appContext, false);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (playCallback != null)
			playCallback.onReady();

		try {
			preparing = false;
			playing = true;
			if (progressBar != null) {
				// The progress bar is capped at 40000 ms; PlayerHandler scales by the same cap, so
				// longer audio fills the bar at 40 s.
				if (40000 < mediaPlayer.getDuration()) {
					progressBar.setMax(40000);
				} else {
					progressBar.setMax(mediaPlayer.getDuration());
				}
			}
			mp.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int arg1) {

	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		// Plays the tip sound before stop() releases the player and abandons audio focus.
		playEffect(1, 0);
		stop();
	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		// Returning false lets MediaPlayer also call onCompletion, which may run stop() a second
		// time.
		stop();
		return false;
	}

	/**
	 * sets the callback for audio playing
	 * 
	 */
	public void setPlayCallback(PlayCallback playcallback) {
		playCallback = playcallback;
	}

	/**
	 * Every entry except UNREAD is set back to NOT_PLAY; the map is changed in place through put
	 * on existing keys, which does not disturb the iteration.
	 */
	public void resetStatus(Map<String, AudioStatus> auditStatus) {
		Iterator<String> it = auditStatus.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (auditStatus.get(key) != AudioStatus.UNREAD)
				auditStatus.put(key, AudioStatus.NOT_PLAY);
		}
	}

	/**
	 * request or abandon audio focus
	 * 
	 * @param context
	 * @param bMute
	 *            whether mute audio
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	private boolean setMute(Context context, boolean bMute) {
		if (context == null) {
			Logger.debug("ANDROID_LAB", "context is null.");
			return false;
		}
		boolean result = false;
		if (bMute)
			result = audioManager.requestAudioFocus(null,
					AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		else
			result = audioManager.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

		Logger.debug("ANDROID_LAB", "pauseMusic bMute=" + bMute + " result="
				+ result);
		return result;
	}

	/**
	 * set bar progressing animation
	 * 
	 * @param progressbar
	 * 
	 */
	public void setProgressBar(ProgressBar progressbar) {
		progressBar = progressbar;
		if (progressTask != null) {
			progressTask.cancel();
		}
		// Any older timer is not cancelled here, only its task, so repeated calls leave the old
		// Timer threads alive.
		timer = new Timer();
		progressTask = new ProgressTimerTask(this);
		// Ticks every 10 ms; each tick posts message 4, which PlayerHandler handles on the main
		// thread.
		timer.schedule(progressTask, 0, 10);
	}

	/** adjust audio display bar according to the audio length **/
	public void adjustLayout(boolean isMe, RelativeLayout rl,
			RelativeLayout rl_animation, int time, Context context) {
		int mlenth = 0;
		// Buckets are in seconds and widths in dp: 1 s gives 70 dp, 4 s gives 100 dp, and anything
		// over 45 s gives 160 dp.
		if (time <= 1)
			mlenth = 70;
		else if (time > 1 && time <= 2)
			mlenth = 80;
		else if (time > 2 && time <= 3)
			mlenth = 90;
		else if (time > 3 && time <= 5)
			mlenth = 100;
		else if (time > 5 && time <= 10)
			mlenth = 120;
		else if (time > 10 && time <= 18)
			mlenth = 140;
		else if (time > 18 && time <= 30)
			mlenth = 140;
		else if (time > 30 && time <= 45)
			mlenth = 140;
		else if (time >= 46 && time <= 60)
			mlenth = 160;
		else
			mlenth = 160;

		RelativeLayout.LayoutParams params_animation = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(context, mlenth), DensityUtil.dpToPx(
						context, 44f));

		if (isMe) {
			// Per RelativeLayout, any non-zero value passed to addRule means true.
			params_animation.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		} else {
			params_animation.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		}
		rl_animation.setLayoutParams(params_animation);

	}

}
