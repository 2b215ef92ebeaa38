/*
 * On click, records an analytics event, sets HHApplication.isRecording and starts
 * ReleasePandectActivity with no result awaited and no login check.
 */
package cn.galnerel.levoice.fragment;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.activity.ReleasePandectActivity;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class NewsReleaseClickListener implements View.OnClickListener {
    final NewsFragment fragment;

    NewsReleaseClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The same key is sent to the event count and to UmengEventTimer.startEvent.
        MobclickAgent.onEvent(fragment.activity, "MESSAGE_SEND");
        UmengEventTimer.startEvent(fragment.activity, "MESSAGE_SEND");
        HHApplication.isRecording = true;
        Intent intent = new Intent(fragment.activity, ReleasePandectActivity.class);
        fragment.startActivity(intent);
    }
}
