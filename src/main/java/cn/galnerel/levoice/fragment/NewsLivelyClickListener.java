/*
 * On click, records an analytics event, sets HHApplication.isRecording to true and opens
 * JanuaryPandectActivity, with no login check and no result awaited.
 */
package cn.galnerel.levoice.fragment;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.activity.JanuaryPandectActivity;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class NewsLivelyClickListener implements View.OnClickListener {
    final NewsFragment fragment;

    NewsLivelyClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(fragment.activity, "MESSAGE_LIVELY");
        UmengEventTimer.startEvent(fragment.activity, "MESSAGE_LIVELY");
        HHApplication.isRecording = true;
        Intent intent = new Intent(fragment.activity, JanuaryPandectActivity.class);
        fragment.startActivity(intent);
    }
}
