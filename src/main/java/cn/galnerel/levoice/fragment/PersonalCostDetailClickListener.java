/*
 * Opens the spending detail screen. The click is logged as a "MYSELF_CONSUMPTION" Umeng event,
 * UmengEventTimer starts a timer under the same name, and CostDetailActivity opens with no bundle.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.activity.CostDetailActivity;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

// 消费明细按钮点击事件
class PersonalCostDetailClickListener implements View.OnClickListener {
    final PersonalFragment fragment;

    PersonalCostDetailClickListener(final PersonalFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // 用于收集“MYSELF_CONSUMPTION”事件
        MobclickAgent.onEvent(fragment.activity, "MYSELF_CONSUMPTION");
        UmengEventTimer.startEvent(fragment.activity, "MYSELF_CONSUMPTION");

        fragment.startActivityWithBundle(null, CostDetailActivity.class);
    }
}
