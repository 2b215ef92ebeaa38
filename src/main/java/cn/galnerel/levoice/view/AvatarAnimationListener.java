/*
 * Commits an avatar selection into the owning AvatarShowView when the selection animation ends;
 * the start and repeat callbacks do nothing.
 */
package cn.galnerel.levoice.view;

import android.view.View;
import android.view.animation.Animation;

class AvatarAnimationListener implements Animation.AnimationListener {
    final AvatarShowView avatarView;
    private final boolean immediate;
    private final View targetView;
    private final String targetTag;

    AvatarAnimationListener(AvatarShowView avatarView, boolean immediate, View targetView, String targetTag) {
        this.avatarView = avatarView;
        this.immediate = immediate;
        this.targetView = targetView;
        this.targetTag = targetTag;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * When immediate, the target view and tag are stored as they are. Otherwise, if AvatarHandler
     * has set viewReplaced, the flag is cleared and the view the handler stored is kept; if not,
     * the old selection's animation is cleared before the target takes its place. The tag is
     * stored in both cases.
     */
    public void onAnimationEnd(Animation animation) {
        if(this.immediate) {
            this.avatarView.selectedView = this.targetView;
            this.avatarView.selectedHhpid = this.targetTag;
        } else {
            if(this.avatarView.viewReplaced) {
                this.avatarView.viewReplaced = false;
            } else {
                this.avatarView.selectedView.setAnimation(null);
                this.avatarView.selectedView = this.targetView;
            }

            this.avatarView.selectedHhpid = this.targetTag;
        }

    }
}
