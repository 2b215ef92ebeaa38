/*
 * Declares three callbacks with no arguments, for start, ready and stop.
 */
package cn.galnerel.levoice.audio;

public  interface PlayStateListener {

	public void onPlayStart();
	public void onPlayReady();
	public void onPlayStop();
}
