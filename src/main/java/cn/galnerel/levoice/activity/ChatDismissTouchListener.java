/*
 * On any touch, hides the soft keyboard and then both the face panel and the add panel of the chat
 * activity's input view.
 */
package cn.galnerel.levoice.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.audio.ImageIntents;

class ChatDismissTouchListener implements View.OnTouchListener {
    final ChatActivity activity;
    
    ChatDismissTouchListener(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageIntents.hideSoftInput(activity);
        activity.inputView.hideFacePanel();
        activity.inputView.hideAddPanel();
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
    
}
