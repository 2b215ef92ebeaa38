/*
 * Collapses the background-music panel. It clears any animations still attached to the play area
 * and delete button, starts their exit animations, and attaches listeners that finally hide the
 * panel and show the collapsed button again.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class DIYPopShowAnimListener implements View.OnClickListener {
    final DIYPopActivity activity;

    DIYPopShowAnimListener(DIYPopActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.bgMusicPlayRl.clearAnimation();
        this.activity.bgMusicDeleteBtn.clearAnimation();
        this.activity.bgMusicPlayRl.startAnimation(this.activity.exitAnimBg);
        this.activity.bgMusicDeleteBtn.startAnimation(this.activity.enterAnimBottom);
        this.activity.exitAnimBg.setAnimationListener(new DIYPopShowFrontAnimListener(this));
        this.activity.enterAnimBottom.setAnimationListener(new DIYPopShowBackAnimListener(this));
    }
}
