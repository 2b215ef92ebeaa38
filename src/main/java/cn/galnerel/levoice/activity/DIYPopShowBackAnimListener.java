/*
 * Drives the delete button's collapse animation. The button stays visible while it plays; at the
 * end the button and the whole panel are hidden and the collapsed background-music button
 * reappears, reversing what DIYPopFlipListener did.
 */
package cn.galnerel.levoice.activity;

import android.view.View;
import android.view.animation.Animation;

class DIYPopShowBackAnimListener implements Animation.AnimationListener {
    final DIYPopShowAnimListener showListener;

    DIYPopShowBackAnimListener(DIYPopShowAnimListener listener) {
        this.showListener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.showListener.activity.bgMusicDeleteBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.showListener.activity.bgMusicDeleteBtn.setVisibility(View.INVISIBLE);
        this.showListener.activity.bgMusicRl.setVisibility(View.INVISIBLE);
        this.showListener.activity.bgMusicBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
