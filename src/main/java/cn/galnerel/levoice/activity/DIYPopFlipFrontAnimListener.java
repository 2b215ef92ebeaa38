/*
 * Keeps the background-music play area invisible while the enter animation started by
 * DIYPopFlipListener runs. It makes the area visible when that animation ends, so the area appears
 * in its final position.
 */
package cn.galnerel.levoice.activity;

import android.view.View;
import android.view.animation.Animation;

class DIYPopFlipFrontAnimListener implements Animation.AnimationListener {
    final DIYPopFlipListener flipListener;

    DIYPopFlipFrontAnimListener(DIYPopFlipListener listener) {
        this.flipListener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.flipListener.activity.bgMusicPlayRl.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.flipListener.activity.bgMusicPlayRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
