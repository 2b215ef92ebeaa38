/*
 * Opens the user's own info screen. The click is logged as a "MYSELF_INFO" Umeng event,
 * UmengEventTimer starts a timer under the same name, and MyInfoActivity opens with no bundle.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.activity.MyInfoActivity;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

// 我的信息按钮点击事件
class PersonalMyInfoClickListener implements View.OnClickListener {
    final PersonalFragment fragment;

    PersonalMyInfoClickListener(final PersonalFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // 用于收集“MYSELF_INFO”事件
        MobclickAgent.onEvent(fragment.activity, "MYSELF_INFO");
        UmengEventTimer.startEvent(fragment.activity, "MYSELF_INFO");

        fragment.startActivityWithBundle(null, MyInfoActivity.class);
    }
}
