package cn.galnerel.levoice.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.audio.ImageIntents;

class OtherCenterKeyboardHideListener implements View.OnTouchListener
{
    final OtherCenterActivity activity;

    OtherCenterKeyboardHideListener(OtherCenterActivity paramOtherCenterActivity)
    {
        this.activity = paramOtherCenterActivity;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        // Returning false lets the touch continue to the view's normal handling after the keyboard
        // is hidden.
        ImageIntents.hideSoftInput(this.activity);
        return false;
    }
}
