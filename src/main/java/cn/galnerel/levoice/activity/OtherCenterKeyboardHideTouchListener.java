package cn.galnerel.levoice.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.audio.ImageIntents;

class OtherCenterKeyboardHideTouchListener implements View.OnTouchListener
{
    final OtherCenterActivity activity;

    OtherCenterKeyboardHideTouchListener(OtherCenterActivity paramOtherCenterActivity)
    {
        this.activity = paramOtherCenterActivity;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        // Hides the keyboard on any touch; returns false so scrolling and clicks still happen.
        ImageIntents.hideSoftInput(this.activity);
        return false;
    }
}
