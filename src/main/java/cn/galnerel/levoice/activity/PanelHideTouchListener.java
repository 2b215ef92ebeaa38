/*
 * On any touch, dismisses the soft keyboard and both input panels and collapses a visible top
 * layout, setting the arrow back to the down image. It returns false, so the touch is not consumed
 * and normal handling of the view continues.
 */
package cn.galnerel.levoice.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

class PanelHideTouchListener implements View.OnTouchListener {
    final RoomChatActivity activity;

    PanelHideTouchListener(RoomChatActivity activity) {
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
