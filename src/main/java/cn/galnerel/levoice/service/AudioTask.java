/*
 * Runs one audio job off the UI thread, chosen by the mode string: play a source, play a local
 * path, or fetch audio through AudioCacheManager for the download, DIY, getHer and default cases.
 * The constructor picks the dialog. onPreExecute shows it, doInBackground delegates to
 * resolveSource, onProgressUpdate to updateProgress, and onPostExecute to handleResult, which
 * dismisses the dialog, shows toasts and notifies the PlaybackListener or CompleteCallback.
 * Playback holds a non-counted screen-dim wake lock that playAudio acquires and
 * PlaybackCompletionListener or stopAndRelease release. The callbacks, showToast and errorMessage
 * are read only when the result arrives.
 */
package cn.galnerel.levoice.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.text.TextUtils;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.view.LoadingDialog;
import cn.galnerel.levoice.view.AudioDownloadDialog;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

import java.io.IOException;

@SuppressLint("Wakelock")
public class AudioTask extends AsyncTask<Void, Integer, String> {

	private Context context;
	private String source;
	private String mode;
	private String appKey;
	private MediaPlayer player;
	PlaybackListener listener;
	private CompleteCallback completeCallback;
	PowerManager.WakeLock wakeLock;
	private AudioDownloadDialog dialog;
	private LoadingDialog progressDialog;
	/**
	 * Static, so every AudioTask shares it; each download or getHer constructor overwrites it, and
	 * handleResult compares the last path segment of the result with whatever value it holds at
	 * that moment.
	 */
	public static String fileName;

	/**
	 * name is left null here, so download mode in this constructor creates no AudioDownloadDialog
	 * and resolveSource passes a null name to downloadAudioFile.
	 */
	public AudioTask(Context cxcontext, String source, String appKey, String mode) {
		this.context = cxcontext;
		this.source = source;
		this.mode = mode;
		this.appKey = appKey;
		player = new MediaPlayer();
		PowerManager pManager = (PowerManager) cxcontext.getSystemService(Context.POWER_SERVICE);
		wakeLock = pManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "cn");
		// Not reference counted, so a single release undoes any number of acquire calls made by
		// playAudio.
		wakeLock.setReferenceCounted(false);
		progressDialog = new LoadingDialog(context);
		if ("play".equals(mode)) {
			progressDialog.setTitle("语音加载中...");
		} else if ("localPlay".equals(mode) || "download".equals(mode)) {

		} else if ("DIY".equals(mode)) {
			progressDialog.setTitle("语音处理中...");
			// Only this constructor attaches the cancel listener for DIY; cancelling the dialog
			// clears AppSettings.enabled but does not stop the task.
			progressDialog.setOnCancelListener(new AudioCancelListener(this));
		} else if ("getHer".equals(mode)) {
			dialog = new AudioDownloadDialog(context);
			// Keeps the text after the last slash, e.g. "dir/voice.aac" gives "voice.aac"; with no
			// slash lastIndexOf is -1, so the whole source is kept.
			fileName = (String) source.subSequence(source.lastIndexOf("/") + 1, source.length());
		} else {
			progressDialog.setTitle("语音采集中...");
		}
	}

	private boolean showToast = true;

	public void setShowToast(boolean showToast) {
		this.showToast = showToast;
	}

	public String name;

	/**
	 * appKey stays null here, so DIY mode passes a null key to downloadAudioOrLocal.
	 */
	public AudioTask(String name, Context cxcontext, String source, String mode) {
		this.context = cxcontext;
		this.source = source;
		this.mode = mode;
		this.name = name;
		player = new MediaPlayer();
		PowerManager pManager = (PowerManager) cxcontext.getSystemService(Context.POWER_SERVICE);
		wakeLock = pManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "cn");
		wakeLock.setReferenceCounted(false);
		progressDialog = new LoadingDialog(context);
		if ("play".equals(mode)) {
			progressDialog.setTitle("语音加载中...");
			progressDialog.setCancelable(false);
		} else if ("localPlay".equals(mode)) {
			progressDialog.setCancelable(false);
		} else if ("download".equals(mode)) {
			dialog = new AudioDownloadDialog(context);
			// E.g. name "hello" gives "hello.aac"; handleResult shows the saved toast only when
			// the returned path ends in that segment.
			fileName = name + ".aac";
		} else if ("DIY".equals(mode)) {
			progressDialog.setTitle("语音处理中...");

		} else if ("getHer".equals(mode)) {
			dialog = new AudioDownloadDialog(context);
			fileName = (String) source.subSequence(source.lastIndexOf("/") + 1, source.length());
		} else {
			progressDialog.setTitle("语音采集中...");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// play and localPlay show no dialog, while a null or empty mode falls through to showing
		// one. The download dialog takes precedence; the loading dialog is shown when there is no
		// download dialog or it is already showing.
		if (!TextUtils.isEmpty(mode) && (mode.equals("play") || mode.equals("localPlay"))) {

		} else {
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			} else if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

	}

	/**
	 * Runs on the background thread. For play it starts playback here and returns playAudio's
	 * status word; the other modes return a path or whatever AudioCacheManager yields, and a null
	 * or empty result makes handleResult show the load error toast.
	 */
	protected String resolveSource(Void... arg0) {
		if ("localPlay".equals(mode)) {
			return source;
		} else if ("play".equals(mode)) {
			return playAudio(source);
		} else if ("DIY".equals(mode)) {
			return AudioCacheManager.downloadAudioOrLocal(appKey, source, false);
		} else if ("download".equals(mode)) {
			// Registered before the download starts so progress flows listener, postProgress,
			// publishProgress, updateProgress into the dialog.
			AudioCacheManager.setProgressListener(new DownloadProgressListener(this));
			return AudioCacheManager.downloadAudioFile(source, true, name);
		}else if ("getHer".equals(mode)) {
			AudioCacheManager.setProgressListener(new HerProgressListener(this));
			return AudioCacheManager.downloadAudioFile(source, false, "");
		} else {
			return AudioCacheManager.downloadAudioFile(source, false, "");
		}
	}

	/**
	 * Runs on the main thread. The dismissal mirrors onPreExecute, so play and localPlay never
	 * touch a dialog.
	 */
	protected void handleResult(String result) {
		super.onPostExecute(result);
		String name = null;
		if (TextUtils.isEmpty(mode) || !(mode.equals("play") || mode.equals("localPlay"))) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			} else if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismissLoading();
			}
		}

		if (!TextUtils.isEmpty(result)) {

			// Here result is playAudio's status: "succeed" calls onSuccess, "error" toasts and
			// calls onError, and "again", "cancel" or anything else call only onError.
			if ("play".equals(mode)) {
				if (!TextUtils.isEmpty(result) && result.equals("error")) {
					ToastHelper.show(context, "播放失败");
					if (listener != null) {
						listener.onError();
					}
				} else if (!TextUtils.isEmpty(result) && result.equals("succeed")) {
					if (listener != null) {
						listener.onSuccess();
					}
				} else if (!TextUtils.isEmpty(result) && result.equals("again")) {
					if (listener != null) {
						listener.onError();
					}
				} else {
					if (listener != null) {
						listener.onError();
					}
				}
			} else if ("download".equals(mode)) {
				// E.g. result "dir/hello.aac" with fileName "hello.aac" toasts and rescans
				// downloadDir; any other last segment ends silently.
				if (!TextUtils.isEmpty(fileName) && fileName.equals(result.subSequence(result.lastIndexOf("/") + 1, result.length()))) {
					ToastUtils.showToast(context, "保存成功", true);
					MediaScannerConnection.scanFile(context, new String[] { AudioCacheManager.downloadDir }, null, null);
				}
			} else if ("localPlay".equals(mode)) {
				// localPlay starts playback here on the main thread, and only "error" and
				// "succeed" reach the listener; "again" and "cancel" produce no callback.
				name = playAudio(result);
				if (!TextUtils.isEmpty(name) && name.equals("error")) {
					ToastHelper.show(context, "播放失败");
					if (listener != null) {
						listener.onError();
					}
				} else if (!TextUtils.isEmpty(name) && name.equals("succeed")) {
					if (listener != null) {
						listener.onSuccess();
					}
				}
			} else if ("DIY".equals(mode)) {
				if (completeCallback != null) {
					completeCallback.onComplete();
				}
			} else if ("getHer".equals(mode)) {
				if (!TextUtils.isEmpty(fileName) && fileName.equals(result.subSequence(result.lastIndexOf("/") + 1, result.length()))) {
					if (showToast) {
						// A pending error message replaces the success text once and is then
						// cleared, so the next success shows the default text.
						if (!TextUtils.isEmpty(errorMessage)) {
							ToastUtils.showToast(context, errorMessage, true);
							errorMessage = null;
						} else {
							ToastUtils.showToast(context, "采集成功", true);
						}
					}

					if (completeCallback != null) {
						completeCallback.onComplete();
					}
				}
			} else {
				if (showToast) {
					if (!TextUtils.isEmpty(errorMessage)) {
						ToastUtils.showToast(context, errorMessage, true);
						errorMessage = null;
					} else {
						ToastUtils.showToast(context, "已采集", true);
					}
				}
				if (completeCallback != null) {
					completeCallback.onComplete();
				}
			}
		} else {
			// A null or empty result only gives this toast; no listener or callback is called.
			ToastHelper.show(context, "加载音频出错或SD卡不存在");
		}
	}

	/**
	 * Updates dialog only when it exists; it is created for "getHer" and for "download" by the
	 * naming constructor.
	 */
	protected void updateProgress(Integer... values) {
		// Only the first published value is used.
		super.onProgressUpdate(values);
		if (dialog != null) {
			dialog.setProgress(values[0]);
		}
	}

	// Lets the progress listeners of this package publish progress through this task.
	void postProgress(Integer progress) {
		// publishProgress queues the value for onProgressUpdate on the main thread.
		publishProgress(progress);
	}

	/**
	 * Returns "succeed" once playing, "again" if the player is not playing right after start (it
	 * is then released and nulled), "error" on IOException and "cancel" on any RuntimeException
	 * such as an illegal player state.
	 */
	private String playAudio(String string) {
		try {
			wakeLock.acquire();
			// Recreates the player after stopPlayer, stopAndRelease or the "again" path has nulled
			// it.
			if (player == null) {
				player = new MediaPlayer();
			}
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(string);
			player.prepare();
			player.start();
			if (!player.isPlaying()) {
				player.stop();
				player.release();
				player = null;
				return "again";
			}
		} catch (IOException e) {
			// reset returns the player to its idle state so a later setDataSource can succeed.
			player.reset();
			wakeLock.release();
			return "error";
		} catch (RuntimeException re) {
			wakeLock.release();
			return "cancel";
		}
		// Attached only after a successful start; completion then releases the wake lock.
		player.setOnCompletionListener(new PlaybackCompletionListener(this));
		return "succeed";
	}

	/**
	 * Releases the wake lock even when nothing plays; the listener gets onError only if the player
	 * was actually playing, and any exception is only logged.
	 */
	public void stopAndRelease() {
		wakeLock.release();
		try {
			if (player != null && player.isPlaying()) {
				player.stop();
				player.release();
				player = null;
				if (listener != null) {
					listener.onError();
				}
			}
		} catch (Exception e) {
			Logger.error("DownloadTask", e.toString());
		}
	}

	/**
	 * Unlike stopAndRelease, keeps the wake lock and does not notify the listener.
	 */
	public void stopPlayer() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public void setCallback(PlaybackListener callback) {
		this.listener = callback;
	}

	private String errorMessage;

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setCompleteCallback(CompleteCallback completeCallback) {
		this.completeCallback = completeCallback;
	}

	@Override
	protected String doInBackground(Void... params) {
		return resolveSource(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

}
