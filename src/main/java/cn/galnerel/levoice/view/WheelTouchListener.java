/*
 * Feeds scroller events into WheelView: it announces the start and end of scrolling, applies
 * scroll distances and settles leftover offsets on justify.
 */
package cn.galnerel.levoice.view;

import com.velnovik.android.wheelview.ScrollingListener;

class WheelTouchListener implements ScrollingListener {
    final WheelView wheel;

    WheelTouchListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onStarted() {
        this.wheel.scrollLocked = true;
        this.wheel.notifyScrollingStarted();
    }

    @Override
    public void onScroll(int distance) {
        this.wheel.doScroll(distance);
        int height = this.wheel.getHeight();
        // After doScroll, the remaining offset is held within one view height either way, and the
        // scroller is stopped when it hits that limit.
        if(this.wheel.scrollOffset > height) {
            this.wheel.scrollOffset = height;
            this.wheel.scroller.stopScrolling();
        } else if(this.wheel.scrollOffset < -height) {
            this.wheel.scrollOffset = -height;
            this.wheel.scroller.stopScrolling();
        }

    }

    @Override
    public void onFinished() {
        // scrollLocked makes the finished notice follow only a started one; the offset is then
        // reset to 0 and the wheel redrawn.
        if(this.wheel.scrollLocked) {
            this.wheel.notifyScrollingFinished();
            this.wheel.scrollLocked = false;
        }

        this.wheel.scrollOffset = 0;
        this.wheel.invalidate();
    }

    @Override
    public void onJustify() {
        // Offsets of 1px or less are left alone; larger ones go to the scroller to settle the
        // wheel.
        if(Math.abs(this.wheel.scrollOffset) > 1) {
            this.wheel.scroller.scroll(this.wheel.scrollOffset, 0);
        }

    }
}
