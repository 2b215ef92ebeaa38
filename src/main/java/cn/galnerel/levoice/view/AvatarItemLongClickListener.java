package cn.galnerel.levoice.view;

import android.view.View;
import android.widget.AdapterView;

import cn.galnerel.levoice.bean.RoomUserBean;

/**
 * Always returns true, consuming the long press so no click follows it, even for the placeholder.
 */
class AvatarItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AvatarShowView avatarView;

    AvatarItemLongClickListener(AvatarShowView avatarView) {
        this.avatarView = avatarView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(!"00000".equals(((RoomUserBean)this.avatarView.userList.get(position)).getHhpid()) && this.avatarView.avatarListener != null) {
            this.avatarView.avatarListener.onAvatarLongClick(view, ((RoomUserBean)this.avatarView.userList.get(position)).getHhpid(), ((RoomUserBean)this.avatarView.userList.get(position)).getName());
        }

        return true;
    }
}
