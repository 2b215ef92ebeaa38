/*
 * Outcome callbacks from AudioTask playback; onError also fires on completion and on stop.
 */
package cn.galnerel.levoice.service;

public interface PlaybackListener {

	void onSuccess();

	void onError();
}
