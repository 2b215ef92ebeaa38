/*
 * Opens AddFriendActivity from the personal page on click, first logging a MYSELF_ADD analytics
 * event and starting the matching timed event.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.activity.AddFriendActivity;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

/**
 * Description:
 * <p>添加好友
 */
class PersonalAddFriendClickListener implements View.OnClickListener {
	final PersonalFragment fragment;

	PersonalAddFriendClickListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The same key goes to both the event count and UmengEventTimer, so the two records share
		// one name.
		MobclickAgent.onEvent(fragment.activity, "MYSELF_ADD");
		UmengEventTimer.startEvent(fragment.activity, "MYSELF_ADD");
		fragment.startActivityWithBundle(null,
				AddFriendActivity.class);
	}
}
