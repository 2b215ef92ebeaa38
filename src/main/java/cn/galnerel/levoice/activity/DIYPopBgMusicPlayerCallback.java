/*
 * Listens to the background-music player for DIYPopActivity. When playback stops while the loading
 * animation is running, it stops the animation, restores the static play icon and clears played,
 * so the next tap on the play button starts playback again.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.PlayStateListener;

class DIYPopBgMusicPlayerCallback implements PlayStateListener {
    final DIYPopActivity activity;

    DIYPopBgMusicPlayerCallback(DIYPopActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPlayStop() {
        if (this.activity.loadingAnim != null
                && this.activity.loadingAnim.isRunning()) {
            this.activity.loadingAnim.stop();
            this.activity.bgMusicPlayIcon.setImageDrawable(this.activity.activityContext.getResources()
                    .getDrawable(R.drawable.lv_bg_music_play_icon3));
            this.activity.played = false;
        }
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayReady() {
    }
}
