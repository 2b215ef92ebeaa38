/*
 * Extends ViewPager so that swiping can be switched off. While scrollable is false both touch
 * hooks return false, so the pager neither intercepts nor consumes touches and its children still
 * receive them. Page changes made in code are unaffected.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UnScrollViewpager extends ViewPager{

	private boolean scrollable = true;
	
	public UnScrollViewpager(Context context) {
		super(context);
	}

	public UnScrollViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!scrollable) {
			return false;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if(!scrollable) {
			return false;
		}
		return super.onInterceptTouchEvent(e);
	}
}
