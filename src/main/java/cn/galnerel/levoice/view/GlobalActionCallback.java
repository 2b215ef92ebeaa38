/*
 * Callback with a single parameterless action, run through execute.
 */
package cn.galnerel.levoice.view;

public abstract interface GlobalActionCallback
{
  public abstract void execute();
}
