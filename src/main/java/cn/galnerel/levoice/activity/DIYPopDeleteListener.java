/*
 * Handles the delete action in the DIY item popup. It returns the item bean and its position with
 * result code 34, clears DIYAdapter.needsReload and HHApplication.isLaunched, closes the popup and
 * logs an analytics event.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.adapter.DIYAdapter;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class DIYPopDeleteListener implements View.OnClickListener {
    final DIYPopActivity activity;

    DIYPopDeleteListener(DIYPopActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        DIYAdapter.needsReload = false;
        HHApplication.isLaunched = false;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PopBean", this.activity.diyBean);
        bundle.putInt("DIYPopPostion", this.activity.position);
        intent.putExtras(bundle);
        this.activity.setResult(34, intent);
        // Unlike copy, lastPosition becomes -1, the value DIYTranscodeListener.onError checks
        // before removing the last list entry.
        HHApplication.lastPosition = -1;
        this.activity.exitWithAnimation();
        MobclickAgent.onEvent(this.activity.activityContext, "DIY_SET_DELETE");
        UmengEventTimer.startEvent(this.activity.activityContext, "DIY_SET_DELETE");
    }
}
