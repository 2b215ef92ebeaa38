/*
 * Click handler for a followed-user row; it passes the holder and position it captured at bind
 * time to AttentionAdapter.cancelFocus.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

class AttentionRowClickListener implements View.OnClickListener {
    final AttentionAdapter outer;
    private final AvatarHolder target;
    private final int position;

    AttentionRowClickListener(AttentionAdapter outer, AvatarHolder target, int position) {
        this.outer = outer;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        outer.cancelFocus(target, position);
    }
}
