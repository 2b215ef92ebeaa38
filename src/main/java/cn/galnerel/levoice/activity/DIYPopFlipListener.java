/*
 * Swaps the collapsed background-music button for the expanded panel. It hides the button, shows
 * the panel, starts the enter animation on the play area and the exit animation on the delete
 * button, then attaches listeners that toggle the visibility of both.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class DIYPopFlipListener implements View.OnClickListener {
    final DIYPopActivity activity;

    DIYPopFlipListener(DIYPopActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.bgMusicBtn.setVisibility(View.INVISIBLE);
        this.activity.bgMusicRl.setVisibility(View.VISIBLE);
        this.activity.bgMusicPlayRl.startAnimation(this.activity.enterAnim);
        this.activity.bgMusicDeleteBtn.startAnimation(this.activity.exitAnim);
        this.activity.enterAnim
                .setAnimationListener(new DIYPopFlipFrontAnimListener(this));
        this.activity.exitAnim
                .setAnimationListener(new DIYPopFlipBackAnimListener(this));
    }
}
