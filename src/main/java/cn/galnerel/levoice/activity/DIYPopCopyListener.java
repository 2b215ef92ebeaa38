/*
 * Handles the copy action in the DIY item popup. It returns the item bean and its position to the
 * caller with result code 32, records the position in HHApplication.lastPosition, closes the popup
 * and logs an analytics event.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class DIYPopCopyListener implements View.OnClickListener {
    final DIYPopActivity activity;

    DIYPopCopyListener(DIYPopActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        // isLaunched is cleared here, whereas the pick-background-music path sets it to true.
        HHApplication.isLaunched = false;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PopBean", this.activity.diyBean);
        bundle.putInt("DIYPopPostion", this.activity.position);
        intent.putExtras(bundle);
        this.activity.setResult(32, intent);
        HHApplication.lastPosition = this.activity.position;
        this.activity.exitWithAnimation();
        MobclickAgent.onEvent(this.activity.activityContext, "DIY_SET_COPY");
        UmengEventTimer.startEvent(this.activity.activityContext, "DIY_SET_COPY");
    }
}
