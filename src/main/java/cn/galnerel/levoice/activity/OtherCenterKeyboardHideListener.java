/*
 * Hides the soft keyboard whenever the attached view is touched and returns false, so the touch
 * still reaches the view's normal handling, such as scrolling or clicks.
 */
package cn.galnerel.levoice.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.audio.ImageIntents;

class OtherCenterKeyboardHideListener implements View.OnTouchListener
{
    final OtherCenterActivity activity;

    OtherCenterKeyboardHideListener(OtherCenterActivity activity)
    {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        ImageIntents.hideSoftInput(this.activity);
        return false;
    }
}
