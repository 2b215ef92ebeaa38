/*
 * Opens MyCollectionActivity from the personal page on click, after logging a MYSELF_COLLECT
 * analytics event and starting its timer.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.activity.MyCollectionActivity;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

/**
 * Description:
 * <p>收藏
 */
class PersonalCollectionClickListener implements View.OnClickListener {
	final PersonalFragment fragment;

	PersonalCollectionClickListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The same key goes to the event counter and to UmengEventTimer, so both records line up
		// under one name.
		MobclickAgent.onEvent(fragment.activity, "MYSELF_COLLECT");
		UmengEventTimer.startEvent(fragment.activity, "MYSELF_COLLECT");
		fragment.startActivityWithBundle(null,
				MyCollectionActivity.class);
	}
}
