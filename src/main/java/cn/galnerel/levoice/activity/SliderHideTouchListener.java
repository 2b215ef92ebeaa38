/*
 * Any touch hides the soft keyboard and the face and add panels. A showing top layout is collapsed
 * and the arrow returns to its down image. Because it returns false, the touch passes on to the
 * view's own handling.
 */
package cn.galnerel.levoice.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

class SliderHideTouchListener implements View.OnTouchListener {
    final RoomChatActivity activity;

    SliderHideTouchListener(RoomChatActivity activity) {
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
