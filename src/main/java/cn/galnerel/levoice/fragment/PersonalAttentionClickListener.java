/*
 * Opens AttentionActivity from the personal page, first hiding the new-attention badge if it is on
 * screen.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.activity.AttentionActivity;

class PersonalAttentionClickListener implements View.OnClickListener {
	final PersonalFragment fragment;

	PersonalAttentionClickListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// isShown also needs every ancestor to be visible, so a badge inside a hidden parent is
		// left unchanged.
		if (this.fragment.newAttentionFlag.isShown())
			this.fragment.newAttentionFlag.setVisibility(View.GONE);
		this.fragment.startActivityWithBundle(null,
				AttentionActivity.class);
	}
}
