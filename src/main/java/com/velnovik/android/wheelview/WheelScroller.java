package com.velnovik.android.wheelview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Turns drags and flings on a wheel into scroll distances for its {@link ScrollingListener}.
 * Distances follow the finger: dragging down gives positive distances. After a fling or a
 * {@link #scroll} the listener is asked to justify, then told that scrolling finished.
 */
public class WheelScroller {

	private static final int SCROLLING_DURATION = 400;
	private static final int MSG_SCROLL = 0;
	private static final int MSG_JUSTIFY = 1;

	private final ScrollingListener listener;
	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	private final Handler animationHandler;

	private int lastScrollY;
	private float lastTouchedY;
	private boolean scrolling;

	public WheelScroller(Context context, ScrollingListener listener) {
		this.listener = listener;
		this.scroller = new Scroller(context, new DecelerateInterpolator());
		this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The fling always restarts at 0, so the baseline that step measures from is
				// reset.
				lastScrollY = 0;
				// The velocity is negated because step reports lastScrollY - currY. That flips the
				// sign back, so a downward fling gives positive distances. Y is unbounded both
				// ways.
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
				next(MSG_SCROLL);
				return true;
			}
		});
		this.gestureDetector.setIsLongpressEnabled(false);
		// Steps run on the main looper, so listener calls land on the UI thread whichever thread
		// built this scroller.
		this.animationHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				step(msg.what);
				return true;
			}
		});
	}

	/** Feeds a touch event of the wheel; always consumes it. */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			scroller.forceFinished(true);
			// Pending steps are dropped, so a finger down stops a running fling or scroll at once.
			animationHandler.removeCallbacksAndMessages(null);
			break;
		case MotionEvent.ACTION_MOVE:
			// Whole pixels only. A sub-pixel move leaves lastTouchedY unchanged, so small moves
			// add up until one reaches a pixel.
			int distance = (int) (event.getY() - lastTouchedY);
			if (distance != 0) {
				startScrolling();
				listener.onScroll(distance);
				lastTouchedY = event.getY();
			}
			break;
		}
		// A fling starts its own animation, which justifies when it ends. Only an UP that the
		// detector did not take as a fling justifies here.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/**
	 * Scrolls by distance pixels (the wheel's items move up for a positive distance) in time
	 * milliseconds, or the default duration when time is 0.
	 */
	public void scroll(int distance, int time) {
		scroller.forceFinished(true);
		lastScrollY = 0;
		// A positive distance raises currY, so step reports negative deltas and the items move up.
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
		next(MSG_SCROLL);
		startScrolling();
	}

	/** Stops a running fling or scroll where it is. */
	public void stopScrolling() {
		// Any pending step then finds the scroller finished and goes on to justify.
		scroller.forceFinished(true);
	}

	private void step(int what) {
		scroller.computeScrollOffset();
		int currY = scroller.getCurrY();
		int delta = lastScrollY - currY;
		lastScrollY = currY;
		if (delta != 0) {
			listener.onScroll(delta);
		}
		// Less than a pixel from the end counts as finished.
		if (Math.abs(currY - scroller.getFinalY()) < 1) {
			scroller.forceFinished(true);
		}
		// A MSG_SCROLL run ends in justify. A MSG_JUSTIFY run ends the whole scrolling and sends
		// onFinished.
		if (!scroller.isFinished()) {
			next(what);
		} else if (what == MSG_SCROLL) {
			justify();
		} else {
			finishScrolling();
		}
	}

	private void justify() {
		listener.onJustify();
		// onJustify may have started a scroll of its own; that one justifies again when it ends.
		if (scroller.isFinished()) {
			next(MSG_JUSTIFY);
		}
	}

	private void next(int what) {
		// At most one step is queued at a time; a new request replaces any queued one.
		animationHandler.removeCallbacksAndMessages(null);
		animationHandler.sendEmptyMessage(what);
	}

	private void startScrolling() {
		// onStarted and onFinished are paired, each sent once per scrolling run.
		if (!scrolling) {
			scrolling = true;
			listener.onStarted();
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			listener.onFinished();
			scrolling = false;
		}
	}
}
