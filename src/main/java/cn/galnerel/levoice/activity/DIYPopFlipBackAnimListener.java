/*
 * Hides the background-music delete button while the flip animation that DIYPopFlipListener
 * attaches to it is running. It shows the button again when that animation ends, so the button
 * appears only once the animation is over.
 */
package cn.galnerel.levoice.activity;

import android.view.View;
import android.view.animation.Animation;

class DIYPopFlipBackAnimListener implements Animation.AnimationListener {
    final DIYPopFlipListener flipListener;

    DIYPopFlipBackAnimListener(DIYPopFlipListener listener) {
        this.flipListener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.flipListener.activity.bgMusicDeleteBtn
                .setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.flipListener.activity.bgMusicDeleteBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
