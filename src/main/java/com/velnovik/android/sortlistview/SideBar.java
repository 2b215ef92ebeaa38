/*
 * Vertical index strip of 27 labels, A to Z then #, each given an equal slice of the view height.
 * A touch maps the finger's Y to a slice. When the slice changes, the listener gets that label and
 * the strip repaints it yellow and the rest gray. Release or cancel clears the highlight without a
 * callback.
 */
package com.velnovik.android.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的字母索引条：A-Z 和 #，手指按下或滑过时回调当前字母
 */
public class SideBar extends View {

	/** 字母改变时的回调 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private int choose = -1; // 当前选中的字母
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division, so leftover pixels sit below #; e.g. height 540 gives 20px slices.
		int singleHeight = height / LETTERS.length;
		// Text fills 70% of a slice, with a floor of 1 so a tiny view still gets a valid size.
		paint.setTextSize(Math.max(singleHeight * 0.7f, 1f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.YELLOW : Color.GRAY);
			float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// Baseline at the bottom of slice i; with 20px slices A sits at 20 and B at 40.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int height = getHeight();
		// 按下位置在整条高度中的比例对应第几个字母
		int index = height > 0 ? (int) (event.getY() / height * LETTERS.length) : -1;
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			invalidate();
		} else if (index != choose && index >= 0 && index < LETTERS.length) {
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			choose = index;
			invalidate();
		}
		// Consumes every event so the strip keeps getting moves after the down.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}
}
