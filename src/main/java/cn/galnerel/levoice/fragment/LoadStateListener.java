/*
 * Callback pair that signals when a load starts and when it ends.
 */
package cn.galnerel.levoice.fragment;

public abstract interface LoadStateListener {
	public abstract void onLoadStart();

	public abstract void onLoadEnd();
}
