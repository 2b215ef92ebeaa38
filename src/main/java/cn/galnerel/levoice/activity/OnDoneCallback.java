/*
 * Callback with no arguments that RoomExitResponseHandler calls through chatListener after a room
 * exit succeeds.
 */
package cn.galnerel.levoice.activity;

public interface OnDoneCallback
{
	void onDone();
}
