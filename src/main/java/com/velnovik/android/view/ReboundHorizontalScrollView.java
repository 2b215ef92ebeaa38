/*
 * Lets the single child of a horizontal scroll view be dragged past either end and spring back.
 * While the view sits at scroll 0 or at its largest scroll, each move event shifts the child's
 * layout by half the finger's travel; the first such move saves the child's resting bounds in
 * normal. On release or cancel the child is laid back at those bounds and a 200 ms translate
 * animation carries it from the dragged offset home. Every event is still handed to
 * HorizontalScrollView, so ordinary scrolling keeps working.
 */
package com.velnovik.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that can be pulled past its left or right end (the content follows the
 * finger at half the distance) and springs back when released.
 */
public class ReboundHorizontalScrollView extends HorizontalScrollView {
	private View inner;
	private float lastX;
	private final Rect normal = new Rect();// 内容拉动前的位置，空表示没有拉动

	public ReboundHorizontalScrollView(Context context) {
		super(context);
	}

	public ReboundHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			// Only the first child is tracked; with no child, inner stays null and touches get no
			// rebound.
			inner = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (inner != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// The cast applies to the difference before the integer halving, and the value is
				// positive when the finger moves left: lastX 300 and getX 258.4 give (int) 41.6 =
				// 41, then 41 / 2 = 20, so the child shifts 20 px left.
				int deltaX = (int) (lastX - ev.getX()) / 2;
				lastX = ev.getX();
				int maxScroll = Math.max(0, inner.getMeasuredWidth() - getWidth());
				if (getScrollX() == 0 || getScrollX() >= maxScroll) {
					if (normal.isEmpty()) {
						normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
					}
					inner.layout(inner.getLeft() - deltaX, inner.getTop(), inner.getRight() - deltaX, inner.getBottom());
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!normal.isEmpty()) {
					// Starts the animation at the current drag offset: a child 30 px right of rest
					// gives fromXDelta 30, sliding back to 0.
					TranslateAnimation back = new TranslateAnimation(inner.getLeft() - normal.left, 0, 0, 0);
					back.setDuration(200);
					inner.layout(normal.left, normal.top, normal.right, normal.bottom);
					inner.startAnimation(back);
					normal.setEmpty();
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
