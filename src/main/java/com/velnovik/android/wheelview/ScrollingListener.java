package com.velnovik.android.wheelview;

/**
 * Told by a {@link WheelScroller} when scrolling starts, moves, needs justifying and ends.
 */
public interface ScrollingListener {

	/** Scrolling moved by distance pixels (positive moves the items down). */
	void onScroll(int distance);

	/** Scrolling started by a drag or a scroll call. */
	void onStarted();

	/** Scrolling ended. */
	void onFinished();

	/** A fling or scroll ended: the wheel may snap to a whole item now. */
	void onJustify();
}
