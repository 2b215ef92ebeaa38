/*
 * Opens SettingActivity for a result from the personal page, after logging a MYSELF_SET analytics
 * event and starting its timer.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.activity.SettingActivity;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class PersonalSettingClickListener implements View.OnClickListener {
	final PersonalFragment fragment;

	PersonalSettingClickListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(fragment.activity, "MYSELF_SET");
		UmengEventTimer.startEvent(fragment.activity, "MYSELF_SET");
		// The fragment receives SettingActivity's reply under request code 2.
		fragment.startActivityForResultWithBundle(null,
				SettingActivity.class, 2);
	}
}
