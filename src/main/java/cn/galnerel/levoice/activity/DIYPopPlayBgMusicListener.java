/*
 * Toggles a preview of the item's background music. The played flag on DIYPopActivity decides
 * between stopping and starting, and DIYPopBgMusicPlayerCallback clears the same flag when
 * playback ends by itself.
 */
package cn.galnerel.levoice.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;

class DIYPopPlayBgMusicListener implements View.OnClickListener {
    final DIYPopActivity activity;

    DIYPopPlayBgMusicListener(DIYPopActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        // When already playing, the animation and icon are reset only if the animation is still
        // running, but the session is stopped in every case.
        if (this.activity.played) {
            if (this.activity.loadingAnim != null
                    && this.activity.loadingAnim.isRunning()) {
                this.activity.loadingAnim.stop();
                this.activity.bgMusicPlayIcon.setImageDrawable(this.activity.activityContext.getResources()
                        .getDrawable(R.drawable.lv_bg_music_play_icon3));
                this.activity.played = false;
            }
            this.activity.sessionHelper.stop();
            return;
        }
        this.activity.bgMusicPlayIcon.setImageDrawable(this.activity.activityContext.getResources()
                .getDrawable(R.drawable.lv_bg_music_play));
        // The drawable just set is cast to AnimationDrawable and kept on the activity. This lets
        // the stop paths here and in the player callback stop it later.
        this.activity.loadingAnim = (AnimationDrawable) this.activity.bgMusicPlayIcon.getDrawable();
        this.activity.loadingAnim.start();
        this.activity.sessionHelper.play(HHApplication.diyList.get(this.activity.position).getBgMusicUrl(),
                this.activity.activityContext, false);
        this.activity.played = true;
    }
}
