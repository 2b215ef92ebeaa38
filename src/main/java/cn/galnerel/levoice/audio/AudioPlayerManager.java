/*
 * A process-wide singleton that records audio to a temporary WAV file and plays local or streamed
 * audio through one MediaPlayer at a time. Starting a recording stops any playback first, and
 * stopRecording discards a file with no summed volume. Each play call replaces the previous player
 * and starts it in onPrepared. Completion, error, failed setup and auto stop all end in stop,
 * which releases the player, cancels the progress timer and fires the callbacks. Helper tasks and
 * listeners receive this instance and use its package-private fields.
 */
package cn.galnerel.levoice.audio;

import java.io.File;
import java.util.Timer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ProgressBar;

import cn.galnerel.levoice.bean.AudioBean;
import cn.galnerel.levoice.view.RecordDialog;

import com.example.ffmpegnative.AudioRecorder;
import com.velnovik.android.util.Logger;

/**
 * 录音与播放管理（单例）：按住录音（RecordDialog 显示秒数与音量，超时自动结束并回调），
 * 以及 DIY 片段与预览的播放（进度条、播放状态与停止回调）
 */
public class AudioPlayerManager implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/** 限时录音的最长秒数 */
	public static final int MAX_RECORD_SECONDS = 30;
	/** 不限时录音的最长秒数 */
	public static final int MAX_FREE_RECORD_SECONDS = 60;
	/** 作品最长 40 秒，播放进度按 40 秒封顶 */
	private static final int MAX_PLAY_MS = 40000;

	/**
	 * Replaced with an application context on every getInstance call, so it never holds an
	 * activity.
	 */
	static Context context;
	private static AudioPlayerManager instance;

	@SuppressLint("HandlerLeak")
	Handler handler = new RecorderHandler(this);

	/** 播放 */
	MediaPlayer player;
	/** 没有已准备好的播放器时为 true，进度不读取播放器 */
	boolean released = true;
	/** 播放超过 40 秒自动停止 */
	boolean autoStopEnabled = true;
	ProgressBar progressBar;
	private Timer progressTimer;
	private RecordProgressTask progressTask;
	private PlayStateListener playerCallback;
	private PlayCompleteListener stopListener;
	/** 由界面主动停止：这次 stop 不回调停止监听 */
	public boolean stopRequested;

	/** 录音 */
	boolean recording;
	/**
	 * Whole seconds computed in stopRecording from startTime and endTime; reset to 0 when a
	 * recording starts.
	 */
	int recordSeconds;
	int maxSeconds = MAX_RECORD_SECONDS;
	boolean withinLimit = true;
	/**
	 * Reset to 0 at each start; stopRecording treats a total of 0 or less as silence and deletes
	 * the file.
	 */
	int volumeSum;
	long startTime;
	long endTime;
	RecordDialog recordDialog;
	AudioSelectListener timeoutListener;
	OnDoneListener doneListener;
	private AudioRecorder recorder;
	private String recordPath;

	private AudioPlayerManager() {
	}

	public static AudioPlayerManager getInstance(Context ctx) {
		context = ctx.getApplicationContext();
		if (instance == null)
			instance = new AudioPlayerManager();
		return instance;
	}

	/* ---------------- 录音 ---------------- */

	/** 录音时显示的对话框（录音开始时显示，结束时关闭） */
	public void setRecordDialog(RecordDialog dialog) {
		recordDialog = dialog;
	}

	/** 录音超时自动结束时，把录音交给这个回调 */
	public void setRecordCallback(AudioSelectListener listener) {
		timeoutListener = listener;
	}

	/** 录音文件写完且录到声音时回调 */
	public void setSaveCallback(OnDoneListener listener) {
		doneListener = listener;
	}

	/**
	 * 开始录音
	 * 
	 * @param showDialog
	 *            是否显示录音对话框
	 * @param timeLimited
	 *            true 最长 MAX_RECORD_SECONDS 秒，否则 MAX_FREE_RECORD_SECONDS 秒
	 */
	public void startRecording(boolean showDialog, boolean timeLimited) {
		// A second start while recording is ignored, so the current file and counters stay intact.
		if (recording)
			return;
		if (isPlaying())
			stop();
		// Without a dialog the reference is dropped, so a later recording needs a new
		// setRecordDialog call to show one.
		if (!showDialog)
			recordDialog = null;
		maxSeconds = timeLimited ? MAX_RECORD_SECONDS : MAX_FREE_RECORD_SECONDS;
		recordSeconds = 0;
		volumeSum = 0;
		withinLimit = true;
		File dir = new File(AudioCacheManager.recorderTempDir);
		dir.mkdirs();
		recordPath = new File(dir, System.currentTimeMillis() + ".wav").getAbsolutePath();
		recorder = new AudioRecorder(recordPath, new RecorderListener(this));
		// Set before start() and rolled back if start() reports failure, which also closes any
		// open dialog.
		recording = true;
		if (!recorder.start()) {
			recording = false;
			dismissRecordDialog();
		}
	}

	/** 录音计时：每秒更新对话框，超时通知 */
	void startTimer() {
		new Thread(new RecordTimerTask(this)).start();
	}

	public boolean isRecording() {
		return recording;
	}

	/**
	 * 结束录音
	 * 
	 * @return 录音（路径、秒数、音量和）；没在录音或没录到声音时为 null
	 */
	public AudioBean stopRecording() {
		if (!recording)
			return null;
		recording = false;
		endTime = System.currentTimeMillis();
		// The cast applies to the difference, and the integer division then truncates: 12,900 ms
		// gives 12 seconds.
		recordSeconds = (int) (endTime - startTime) / 1000;
		recorder.stop();
		dismissRecordDialog();
		// Silence or a missing file yields null and deletes the path, so callers get a bean only
		// for a file with sound.
		if (volumeSum <= 0 || !new File(recordPath).exists()) {
			Logger.info("AudioPlayerManager", "没有录到声音");
			deleteRecordFile(recordPath);
			return null;
		}
		AudioBean bean = new AudioBean();
		bean.setRecordUri(recordPath);
		bean.setRecordDuration(String.valueOf(recordSeconds));
		bean.setAllVolume(volumeSum);
		return bean;
	}

	/** 取消录音，删除录音文件 */
	public void cancelRecording() {
		if (!recording)
			return;
		recording = false;
		recorder.cancel();
		dismissRecordDialog();
	}

	public void deleteRecordFile(String path) {
		AudioCacheManager.deleteFileAt(path);
	}

	private void dismissRecordDialog() {
		if (recordDialog != null && recordDialog.isShowing())
			recordDialog.dismiss();
	}

	/* ---------------- 播放 ---------------- */

	public void setPlayerCallback(PlayStateListener listener) {
		playerCallback = listener;
	}

	/** 播放结束或被停止时回调（stopRequested 时除外） */
	public void setStopListener(PlayCompleteListener listener) {
		stopListener = listener;
	}

	/**
	 * 播放音频
	 * 
	 * @param isLocal
	 *            本地文件同步准备后播放，网络地址边下边播
	 */
	public void play(String path, Context ctx, boolean isLocal) {
		// The previous player is released first; released stays true until onPrepared, so
		// getDuration and getCurrentPosition return 0 in the meantime.
		releasePlayer();
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		// onPlayStart fires before the data source is set. If setup then fails, the catch calls
		// stop, so listeners see onPlayStart followed by onPlayStop.
		if (playerCallback != null)
			playerCallback.onPlayStart();
		try {
			player.setDataSource(path);
			if (isLocal)
				player.prepare();
			else
				player.prepareAsync();
		} catch (Exception e) {
			Logger.error("AudioPlayerManager", "play error " + e.getMessage());
			stop();
		}
	}

	public boolean isPlaying() {
		// True from the moment a player is created, including while it is still preparing, until
		// stop releases it.
		return player != null;
	}

	public MediaPlayer getMediaPlayer() {
		return player;
	}

	public int getDuration() {
		return released ? 0 : player.getDuration();
	}

	public int getCurrentPosition() {
		return released ? 0 : player.getCurrentPosition();
	}

	/** 进度条跟随播放进度（按 40 秒封顶） */
	public void setProgressBar(ProgressBar bar) {
		progressBar = bar;
		cancelProgress();
		progressTimer = new Timer();
		progressTask = new RecordProgressTask(this);
		// Replaces any running timer; the new task runs at once and then every 10 ms until it is
		// cancelled.
		progressTimer.schedule(progressTask, 0, 10);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp != player)
			return;
		released = false;
		if (progressBar != null)
			progressBar.setMax(Math.min(mp.getDuration(), MAX_PLAY_MS));
		mp.start();
		if (playerCallback != null)
			playerCallback.onPlayReady();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stop();
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion for it.
		return true;
	}

	/** 播放超过 40 秒时停止 */
	void autoStop() {
		stop();
	}

	/** 停止播放 */
	public void stop() {
		// Callbacks fire only when a player existed, so repeated stop calls stay quiet.
		boolean wasPlaying = player != null;
		releasePlayer();
		cancelProgress();
		if (wasPlaying) {
			if (playerCallback != null)
				playerCallback.onPlayStop();
			if (!stopRequested && stopListener != null)
				stopListener.onComplete();
		}
		// Reset on every stop, so setting stopRequested silences the stop listener for one stop
		// only.
		stopRequested = false;
	}

	private void releasePlayer() {
		released = true;
		if (player != null) {
			try {
				if (player.isPlaying())
					player.stop();
			} catch (IllegalStateException e) {
				Logger.error("AudioPlayerManager", "stop " + e.getMessage());
			}
			player.release();
			player = null;
		}
	}

	private void cancelProgress() {
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
	}
}
