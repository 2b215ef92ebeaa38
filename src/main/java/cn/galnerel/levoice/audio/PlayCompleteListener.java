/*
 * Declares a single callback with no arguments and no return value.
 */
package cn.galnerel.levoice.audio;

public interface PlayCompleteListener {

	void onComplete();
}
