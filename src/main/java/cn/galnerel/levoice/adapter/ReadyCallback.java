/*
 * Single callback fired once something is ready.
 */
package cn.galnerel.levoice.adapter;

public abstract interface ReadyCallback
{
  public abstract void onReady();
}
