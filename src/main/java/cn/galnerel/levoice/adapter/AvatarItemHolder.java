/*
 * Caches a room user cell's avatar, select icon and new-message icon, along with the
 * RoomUserAdapter that owns it.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;

import cn.galnerel.levoice.view.MaskImage;

class AvatarItemHolder {
	MaskImage avatarImage;
	ImageView selectIcon;
	ImageView newMsgIcon;
	final RoomUserAdapter adapter;

	AvatarItemHolder(RoomUserAdapter adapter) {
		this.adapter = adapter;
	}
}
