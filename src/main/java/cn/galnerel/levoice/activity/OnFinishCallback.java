/*
 * Callback with no arguments that RoomExitResponseHandler calls through roomListener after a room
 * exit succeeds.
 */
package cn.galnerel.levoice.activity;

public interface OnFinishCallback 
{
	void onFinish();
}
