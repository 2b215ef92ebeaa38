/*
 * Updates AvatarShowView's selected view from messages run on this handler's looper.
 */
package cn.galnerel.levoice.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AvatarHandler extends Handler {
    final AvatarShowView avatarView;

    AvatarHandler(AvatarShowView avatarView) {
        this.avatarView = avatarView;
    }

    /**
     * A what of 0 stores msg.obj as the selected view; a what of 1 also sets viewReplaced, so
     * AvatarAnimationListener keeps that view instead of swapping. Other codes change nothing.
     */
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                this.avatarView.selectedView = (View)msg.obj;
                break;
            case 1:
                this.avatarView.selectedView = (View)msg.obj;
                this.avatarView.viewReplaced = true;
        }

        super.handleMessage(msg);
    }
}
