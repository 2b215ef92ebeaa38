/*
 * Toggles one user's selection when its select icon is tapped, keeping the adapter's
 * selectedPositions string and selectedUsers list in step and logging both after each change.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.bean.RoomUserBean;

import com.velnovik.android.util.Logger;

import java.util.ArrayList;

class UserSelectListener implements View.OnClickListener {

	private final AvatarItemHolder holder;
	private final int position;
	private final RoomUserBean user;
	final RoomUserAdapter adapter;

	UserSelectListener(RoomUserAdapter adapter, AvatarItemHolder holder, int position, RoomUserBean user) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.user = user;
	}

	@Override
	public void onClick(View view) {
		// Deselecting removes the position only if it is present, e.g. "0;" becomes "": ";0;" is
		// replaced by ";" and the leading ";" is cut.
		if (holder.selectIcon.isSelected()) {
			this.holder.selectIcon.setSelected(false);
			if (!TextUtils.isEmpty(this.adapter.selectedPositions)) {
				if ((";" + this.adapter.selectedPositions).contains(";" + position + ";")) {
					this.adapter.selectedPositions = (";" + this.adapter.selectedPositions)
							.replace(";" + position + ";", ";").substring(1);
					this.adapter.selectedUsers.remove(user);
					Logger.info(
							new StringBuilder(String.valueOf(this.adapter.selectedPositions)).append("-lsx+")
							.append(this.adapter.selectedUsers.size()).toString());
				}
			}
		} else {
			this.holder.selectIcon.setSelected(true);
			// An empty string means nothing is selected, so the first selection starts a fresh
			// selectedUsers list; later selections append to both.
			if (!TextUtils.isEmpty(this.adapter.selectedPositions)) {
				this.adapter.selectedPositions = (this.adapter.selectedPositions + position + ";");
				this.adapter.selectedUsers.add(user);
				Logger.info(
						new StringBuilder(String.valueOf(this.adapter.selectedPositions)).append("-lsx+")
						.append(this.adapter.selectedUsers.size()).toString());
			} else {
				this.adapter.selectedPositions = (position + ";");
				this.adapter.selectedUsers = new ArrayList<RoomUserBean>();
				this.adapter.selectedUsers.add(user);
				Logger.info(
						new StringBuilder(String.valueOf(this.adapter.selectedPositions)).append("-lsx+")
						.append(this.adapter.selectedUsers.size()).toString());
			}
		}
	}
}
