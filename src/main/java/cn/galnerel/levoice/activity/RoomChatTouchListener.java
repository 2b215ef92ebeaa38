/*
 * Touch handler for the chat screen. While ready is set, a touch clears it, hides panelLayout,
 * calls checkRecordStop and resets the arrow image. Every touch also hides the soft keyboard.
 */
package cn.galnerel.levoice.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.R;

import cn.galnerel.levoice.audio.ImageIntents;

class RoomChatTouchListener implements View.OnTouchListener {
	RoomChatTouchListener(RoomChatActivity activity) {
		this.activity = activity;
	}

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.ready) {
            activity.ready = false;
            activity.panelLayout.setVisibility(View.GONE);
            activity.checkRecordStop();
            activity.arrowImage
                    .setBackgroundResource(R.drawable.hh_slider_down);
        }
        ImageIntents.hideSoftInput(activity);
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }

	private final RoomChatActivity activity;
}
