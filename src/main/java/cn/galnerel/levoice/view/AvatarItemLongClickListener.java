/*
 * Forwards long presses on avatar items to AvatarShowView's avatar listener, passing the pressed
 * view along with the user's hhpid and name.
 */
package cn.galnerel.levoice.view;

import android.view.View;
import android.widget.AdapterView;


class AvatarItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AvatarShowView avatarView;

    AvatarItemLongClickListener(AvatarShowView avatarView) {
        this.avatarView = avatarView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps follow the same skip rule: an hhpid of "00000" or a missing listener means no call.
        if(!"00000".equals(this.avatarView.userList.get(position).getHhpid()) && this.avatarView.avatarListener != null) {
            this.avatarView.avatarListener.onAvatarLongClick(view, this.avatarView.userList.get(position).getHhpid(), this.avatarView.userList.get(position).getName());
        }

        // Returns true for every long press, skipped ones included, so each counts as handled.
        return true;
    }
}
