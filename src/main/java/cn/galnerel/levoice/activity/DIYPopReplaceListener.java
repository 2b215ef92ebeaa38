/*
 * Handles the replace action of the DIY item popup. It stores the item's which value and position
 * in HHApplication, opens IndexActivity with the origin, position and bean, then closes the popup
 * and logs an analytics event.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class DIYPopReplaceListener implements View.OnClickListener {
    final DIYPopActivity activity;

    DIYPopReplaceListener(DIYPopActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        HHApplication.currentIndex = this.activity.diyBean.getWhich();
        HHApplication.lastPosition = this.activity.position;
        // Unlike the background-music picker, isLaunched is set to false and no type entry is
        // added to the bundle.
        HHApplication.isLaunched = false;
        Bundle bundle = new Bundle();
        bundle.putString("ComFrom", "DIYActivity");
        bundle.putInt("DIYPopPostion", this.activity.position);
        bundle.putSerializable("DIYBean", this.activity.diyBean);
        this.activity.startPage(bundle, IndexActivity.class);
        this.activity.exitWithAnimation();
        MobclickAgent.onEvent(this.activity.activityContext, "DIY_SET_REPLACE");
        UmengEventTimer.startEvent(this.activity.activityContext, "DIY_SET_REPLACE");
    }
}
