/*
 * Callback pair for playback, one for a reset and one for a finished clip.
 */
package cn.galnerel.levoice.adapter;

public abstract interface PlaybackListener
{
  public abstract void onReset();
  
  public abstract void onFinish();
}
