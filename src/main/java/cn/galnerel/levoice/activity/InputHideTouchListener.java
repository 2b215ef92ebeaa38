/*
 * On any touch, hides the soft keyboard and the input view's face and add panels. If the top
 * layout is showing, it collapses it and resets the arrow to the down image. Returning false
 * leaves the touch unconsumed, so the view still handles it.
 */
package cn.galnerel.levoice.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

class InputHideTouchListener implements View.OnTouchListener {
    final RoomChatActivity activity;

    InputHideTouchListener(RoomChatActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        ImageIntents.hideSoftInput(activity);
        activity.inputView.hideFacePanel();
        activity.inputView.hideAddPanel();
        if (activity.topLayout.getVisibility() == View.VISIBLE) {
            activity.topLayout.setVisibility(View.GONE);
            activity.arrowImage.setBackgroundResource(R.drawable.hh_slider_down);
        }
        return false;
    }
}
