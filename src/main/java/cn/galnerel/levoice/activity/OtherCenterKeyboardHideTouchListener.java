/*
 * Hides the soft keyboard on any touch of its view; returning false leaves the event unconsumed,
 * so the view and its parents still process it.
 */
package cn.galnerel.levoice.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.audio.ImageIntents;

class OtherCenterKeyboardHideTouchListener implements View.OnTouchListener
{
    final OtherCenterActivity activity;

    OtherCenterKeyboardHideTouchListener(OtherCenterActivity activity)
    {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        ImageIntents.hideSoftInput(this.activity);
        return false;
    }
}
