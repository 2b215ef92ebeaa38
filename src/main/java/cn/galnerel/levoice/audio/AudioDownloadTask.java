package cn.galnerel.levoice.audio;

import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * Downloads remote audio to the cache, then prepares the player the caller already created.
 */
class AudioDownloadTask extends AsyncTask<String, String, String> {

	final AudioPlayerUtil owner;

	AudioDownloadTask(AudioPlayerUtil audioplayerutil) {
		super();
		owner = audioplayerutil;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		 // Runs on the main thread before download, so the UI enters the preparing state
		 // immediately.
		 owner.preparing = true;
		if (owner.playCallback != null)
			owner.playCallback.onPreparing();
	}

	@Override
	protected String doInBackground(String... arg0) {

		return downloadAudio(arg0);
	}

	@Override
	protected void onPostExecute(String result) {

		prepareDownloaded(result);

	}

	protected String downloadAudio(String... arg0) {
		String result = AudioCacheManager.downloadAudioToDir(arg0[0],
				"market_audio");
		return result;
	}

	/** play audio when it is downloaded from server **/
	protected void prepareDownloaded(String result) {
		super.onPostExecute(result);
		try {
			// On an empty result nothing is prepared; stop() reports the stop, so the item leaves
			// its preparing state, and releases the lock and audio focus, as play() does on failure.
			if (!TextUtils.isEmpty(result)) {
				owner.mediaPlayer.setDataSource(result);
				// Preparation is synchronous here, so onPrepared fires right away and starts
				// playback.
				owner.mediaPlayer.prepare();
			} else {
				owner.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.stop();
		}
	}

}
