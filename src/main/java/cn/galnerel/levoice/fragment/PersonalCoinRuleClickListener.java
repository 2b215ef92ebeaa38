/*
 * Opens the coin rules screen. The click is logged as a "MYSELF_RULE" Umeng event, UmengEventTimer
 * starts a timer under the same name, and CoinRuleActivity opens with no bundle.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.activity.CoinRuleActivity;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

// 风币规则按钮点击事件
class PersonalCoinRuleClickListener implements View.OnClickListener {
    final PersonalFragment fragment;

    PersonalCoinRuleClickListener(final PersonalFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // 用于收集“MYSELF_RULE”事件
        MobclickAgent.onEvent(fragment.activity, "MYSELF_RULE");
        UmengEventTimer.startEvent(fragment.activity, "MYSELF_RULE");

        fragment.startActivityWithBundle(null, CoinRuleActivity.class);
    }
}
