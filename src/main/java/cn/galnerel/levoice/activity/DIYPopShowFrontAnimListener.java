/*
 * Keeps the play area visible while the exit animation from DIYPopShowAnimListener runs, then
 * hides it when that animation ends.
 */
package cn.galnerel.levoice.activity;

import android.view.View;
import android.view.animation.Animation;

class DIYPopShowFrontAnimListener implements Animation.AnimationListener {
    final DIYPopShowAnimListener showListener;

    DIYPopShowFrontAnimListener(DIYPopShowAnimListener listener) {
        this.showListener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.showListener.activity.bgMusicPlayRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.showListener.activity.bgMusicPlayRl.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
