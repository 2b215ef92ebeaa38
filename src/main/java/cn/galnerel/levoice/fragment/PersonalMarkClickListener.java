/*
 * Opens MyInfoActivity through the owning PersonalFragment with a bundle whose SETTING_FOCUS entry
 * is "mark", telling that screen which setting to focus.
 */
package cn.galnerel.levoice.fragment;

import android.os.Bundle;
import android.view.View;

import cn.galnerel.levoice.activity.MyInfoActivity;

class PersonalMarkClickListener implements View.OnClickListener {
	final PersonalFragment fragment;

	PersonalMarkClickListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("SETTING_FOCUS", "mark");
		this.fragment.startActivityWithBundle(bundle,
				MyInfoActivity.class);
	}
}
