/*
 * Lets the single child of a vertical scroll view be pulled past its top or bottom and spring
 * back. At scroll 0 or at the largest scroll, each move shifts the child's layout by half the
 * finger's travel, after its resting bounds are saved in normal on the first such move. Release or
 * cancel lays the child back at those bounds and runs a 200 ms translate animation from the
 * dragged offset to rest. Every event still reaches ScrollView.
 */
package com.velnovik.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * ScrollView that can be pulled past its top or bottom (the content follows the finger at half
 * the distance) and springs back when released.
 */
public class ReboundScrollView extends ScrollView {
	private View inner;
	private float lastY;
	private final Rect normal = new Rect();// 内容拉动前的位置，空表示没有拉动

	public ReboundScrollView(Context context) {
		super(context);
	}

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			inner = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (inner != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves up; lastY 500 and getY 440 give 60 / 2 = 30, so
				// the child moves 30 px up. Moving down gives a negative value, which lowers the
				// child.
				int deltaY = (int) (lastY - ev.getY()) / 2;
				lastY = ev.getY();
				int maxScroll = Math.max(0, inner.getMeasuredHeight() - getHeight());
				if (getScrollY() == 0 || getScrollY() >= maxScroll) {
					if (normal.isEmpty()) {
						normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
					}
					inner.layout(inner.getLeft(), inner.getTop() - deltaY, inner.getRight(), inner.getBottom() - deltaY);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!normal.isEmpty()) {
					// The child is laid back at rest first, then drawn from the old offset: pulled
					// down 40 px gives fromYDelta 40, animating back to 0.
					TranslateAnimation back = new TranslateAnimation(0, 0, inner.getTop() - normal.top, 0);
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
