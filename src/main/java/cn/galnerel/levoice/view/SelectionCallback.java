/*
 * Receives VoiceSettingDialog's result: the four chosen flags on confirm, or a cancel.
 */
package cn.galnerel.levoice.view;

public abstract interface SelectionCallback
{
  public abstract void onConfirm(boolean ringOn, boolean notifyOn, boolean downloadOn, boolean removeOn);
  
  public abstract void onCancel();
}
