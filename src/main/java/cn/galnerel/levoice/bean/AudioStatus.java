/*
 * Four states an audio item can be in, covering preparation, playback and unread.
 */
package cn.galnerel.levoice.bean;

public enum AudioStatus
{
	PREPARE,
	IS_PLAYING,
	NOT_PLAY,
	UNREAD;
}
