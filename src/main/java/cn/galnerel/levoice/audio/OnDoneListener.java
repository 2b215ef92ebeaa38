/*
 * Declares a single callback with no arguments and no return value.
 */
package cn.galnerel.levoice.audio;

public interface OnDoneListener {
	public void onDone();
}
