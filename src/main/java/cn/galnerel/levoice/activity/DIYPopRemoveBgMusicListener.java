/*
 * Removes the background music from the popup's item. It clears the music URLs, cache and mix unit
 * on the shared list entry, drops HHApplication.operatingUnit, stops any preview, and returns the
 * position with result code 38 before closing.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.DIYBean;

class DIYPopRemoveBgMusicListener implements View.OnClickListener {
    final DIYPopActivity activity;

    DIYPopRemoveBgMusicListener(DIYPopActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        DIYBean bean = HHApplication.diyList.get(this.activity.position);
        bean.setBgMusicUrl("");
        bean.setBgMusicNetUrl("");
        bean.setBgMusicCache(null);
        bean.setMixOUnit(null);
        // The cleared bean is removed and re-inserted at the same index, so the list order and
        // size stay the same.
        HHApplication.diyList.remove(this.activity.position);
        HHApplication.diyList.add(this.activity.position, bean);
        HHApplication.operatingUnit = null;
        if (this.activity.loadingAnim != null
                && this.activity.loadingAnim.isRunning()) {
            this.activity.loadingAnim.stop();
            this.activity.bgMusicPlayIcon.setImageDrawable(this.activity.activityContext
                    .getResources().getDrawable(R.drawable.lv_bg_music_play_icon3));
            this.activity.played = false;
        }
        // sessionHelper.stop runs whatever the result of the animation check, as in the stop
        // branch of the play listener.
        this.activity.sessionHelper.stop();
        Intent intent = new Intent();
        intent.putExtra("position", this.activity.position);
        this.activity.setResult(38, intent);
        this.activity.exitWithAnimation();
    }
}
