package cn.galnerel.levoice.audio;

/** Callback interface for audio playing **/
public interface PlayCallback {

	/**
	 * playing preparing callback
	 */
	public void onPreparing();
	/**
	 * playing ready callback
	 */
	public void onReady();
	/**
	 * playing stopping callback
	 */
	public void onStopped();
}
