/*
 * Opens the mailbox on click: it records an analytics event and sets HHApplication.isRecording,
 * then shows a login prompt to signed-out users or starts NewsBoxActivity.
 */
package cn.galnerel.levoice.fragment;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.activity.NewsBoxActivity;
import cn.galnerel.levoice.audio.UmengEventTimer;
import cn.galnerel.levoice.view.LoginPromptDialog;

import com.umeng.analytics.MobclickAgent;

class NewsEmailClickListener implements View.OnClickListener {
    final NewsFragment fragment;

    NewsEmailClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(fragment.activity, "MESSAGE_EMAL");
        UmengEventTimer.startEvent(fragment.activity, "MESSAGE_EMAL");
        HHApplication.isRecording = true;
        if (!fragment.sessionManager.isLogin()) {
            new LoginPromptDialog(fragment.activity).showLoginPrompt();
        } else {
            Intent intent = new Intent(fragment.activity, NewsBoxActivity.class);
            // Started for a result, so the fragment's onActivityResult receives request code 3
            // when NewsBoxActivity returns.
            fragment.startActivityForResult(intent, 3);
        }
    }
}
