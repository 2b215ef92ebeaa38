/*
 * Marks the next image upload as the avatar, then opens the image chooser.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

class PersonalAvatarSetClickListener implements View.OnClickListener {
	final PersonalFragment fragment;

	PersonalAvatarSetClickListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// PersonalInfoLoadCallback reads this flag to choose headimg over backimg.
		fragment.isHeadImage = true;
		fragment.showImageChooser("设置头像");
	}
}
