/*
 * Touch listener for the chat screen that closes the soft keyboard and both input panels, the face
 * panel and the add panel, whenever a touch arrives.
 */
package cn.galnerel.levoice.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.audio.ImageIntents;

class ChatHideKeyboardTouchListener implements View.OnTouchListener {
    /**
     * Activity
     */
    final ChatActivity activity;
    
    /**
     * 构造器
     * @param owner
     *            Activity
     */
    ChatHideKeyboardTouchListener(ChatActivity owner) {
        activity = owner;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageIntents.hideSoftInput(activity);
        activity.inputView.hideFacePanel();
        activity.inputView.hideAddPanel();
        // False lets the touch pass on to the view, so hiding the panels does not block scrolling
        // or clicks.
        return false;
    }
    
}
