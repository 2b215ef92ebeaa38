/*
 * Opens IndexActivity in background-music mode for the popup's item. It records the item's which
 * value, its position and a launched flag in HHApplication, and passes the origin, position, type
 * bgMusic and bean in a bundle. It then closes the popup.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.view.View;

import cn.galnerel.levoice.HHApplication;

class DIYPopPickBgMusicListener implements View.OnClickListener {
    final DIYPopActivity activity;

    DIYPopPickBgMusicListener(DIYPopActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        HHApplication.currentIndex = this.activity.diyBean.getWhich();
        HHApplication.lastPosition = this.activity.position;
        HHApplication.isLaunched = true;
        Bundle bundle = new Bundle();
        bundle.putString("ComFrom", "DIYActivity");
        bundle.putInt("DIYPopPostion", this.activity.position);
        bundle.putString("type", "bgMusic");
        bundle.putSerializable("DIYBean", this.activity.diyBean);
        this.activity.startPage(bundle, IndexActivity.class);
        this.activity.exitWithAnimation();
    }
}
