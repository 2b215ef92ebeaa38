/*
 * Opens MyProductionActivity from the personal page, logging a MYSELF_WORKS analytics event and
 * timer and hiding the new-works badge when it shows.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.activity.MyProductionActivity;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class PersonalWorksClickListener implements View.OnClickListener {
	final PersonalFragment fragment;

	PersonalWorksClickListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(this.fragment.activity, "MYSELF_WORKS");
		UmengEventTimer
				.startEvent(this.fragment.activity, "MYSELF_WORKS");
		// isShown is false when the badge or any of its parents is hidden, and then the badge is
		// left alone.
		if (this.fragment.newProductionFlag.isShown())
			this.fragment.newProductionFlag.setVisibility(View.GONE);
		this.fragment.startActivityWithBundle(null,
				MyProductionActivity.class);
	}
}
