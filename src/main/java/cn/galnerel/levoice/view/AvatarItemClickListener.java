/*
 * Forwards taps on avatar items to AvatarShowView's avatar listener, then marks the tapped avatar
 * as selected.
 */
package cn.galnerel.levoice.view;

import android.view.View;
import android.widget.AdapterView;

import cn.galnerel.levoice.bean.RoomUserBean;

class AvatarItemClickListener implements AdapterView.OnItemClickListener {
    final AvatarShowView avatarView;

    AvatarItemClickListener(AvatarShowView avatarShowView) {
        this.avatarView = avatarShowView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes userList directly, so the adapter's items must be in the same order
        // as that list.
        RoomUserBean user = avatarView.userList.get(position);
        // A user whose hhpid is "00000" is ignored. While no listener is set, not even the
        // selection changes.
        if(!"00000".equals(user.getHhpid()) && this.avatarView.avatarListener != null) {
            avatarView.avatarListener.onClick(avatarView.userList.get(position).getHhpid(), avatarView.userList.get(position).getName());
            avatarView.selectAvatar(avatarView.userList.get(position).getHhpid(), view);
        }
    }
}
