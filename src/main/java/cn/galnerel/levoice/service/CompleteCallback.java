/*
 * AudioTask calls onComplete when a DIY, getHer or default-mode job returns a result.
 */
package cn.galnerel.levoice.service;

public interface CompleteCallback {
	void onComplete();
}
