/*
 * Opens FansActivity from the personal page, logging a MYSELF_FANS analytics event and timer and
 * hiding the new-fans count.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.activity.FansActivity;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class PersonalFansClickListener implements View.OnClickListener {
	final PersonalFragment fragment;

	PersonalFansClickListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(fragment.activity, "MYSELF_FANS");
		UmengEventTimer.startEvent(fragment.activity, "MYSELF_FANS");
		// INVISIBLE rather than GONE keeps the count's space, so the row does not shift when it
		// hides.
		fragment.newFansNumText.setVisibility(View.INVISIBLE);
		fragment.startActivityWithBundle(null,
				FansActivity.class);
	}
}
