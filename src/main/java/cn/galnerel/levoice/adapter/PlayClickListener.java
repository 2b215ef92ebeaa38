/*
 * Handles a tap on a material row as a play/stop toggle, using the adapter's shared playingGroup,
 * playingChild and flags to know what is current. With nothing tracked it starts this item;
 * tapping the tracked row stops it and clears the tracking; tapping another row stops the tracked
 * one, resets its look through playingHolder, and starts this one.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.bean.MaterialDetailBean;

class PlayClickListener implements View.OnClickListener {

    final MaterialDetailExpAdapter outerAdapter;
    private final ChildViewHolder holder;
    private final MaterialDetailBean bean;
    private final int groupPosition;
    private final int childPosition;

    PlayClickListener(
            MaterialDetailExpAdapter outerAdapter, ChildViewHolder holder,
            MaterialDetailBean bean, int groupPosition, int childPosition) {
        this.outerAdapter = outerAdapter;
        this.holder = holder;
        this.bean = bean;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {

        // Both indices at -1 means nothing is tracked; a start is still refused while any of the
        // three flags is set.
        if (outerAdapter.playingGroup == -1 && outerAdapter.playingChild == -1) {// 此变量没有值
            if (!outerAdapter.loading && !outerAdapter.playing
                    && !outerAdapter.paused) {
                outerAdapter.showPlayingState(holder);
                // getChildView fills the local path only when the file is cached, so cached items
                // play locally and others use the remote path.
                if (TextUtils.isEmpty(bean.getLocalPath())) {
                    outerAdapter.playVoice(bean, holder, groupPosition, childPosition, "play");
                } else {
                    outerAdapter.playVoice(bean, holder, groupPosition, childPosition, "localPlay");
                }
            }
        } else if (outerAdapter.playingGroup == groupPosition
                && outerAdapter.playingChild == childPosition) {// 初始或者上次点击的是这个条目
            // paused marks the progress-bar state, so the player is stopped and the row reset; a
            // playing item is stopped and released instead.
            if (outerAdapter.paused) {
                outerAdapter.player.stopPlayer();
                outerAdapter.showIdleState(holder);
                outerAdapter.paused = false;
                outerAdapter.playing = false;
            } else if (outerAdapter.playing) {
                outerAdapter.player.stopAndRelease();
                outerAdapter.playing = false;
            }
            // Clearing both indices makes the next tap on any row take the start branch.
            outerAdapter.playingGroup = -1;
            outerAdapter.playingChild = -1;
        } else {// 上一次点击的不是此条目
            if ((outerAdapter.playingChild != -1 && outerAdapter.playingGroup != -1)
                    || (outerAdapter.playingGroup != groupPosition && outerAdapter.playingChild != childPosition)) {
                if (outerAdapter.paused) {
                    outerAdapter.player.stopPlayer();
                    outerAdapter.showIdleState(outerAdapter.playingHolder);
                    outerAdapter.paused = false;
                    outerAdapter.playing = false;
                } else if (outerAdapter.playing) {
                    outerAdapter.player.stopAndRelease();
                    outerAdapter.playing = false;
                }
                outerAdapter.playingGroup = -1;
                outerAdapter.playingChild = -1;
                // Stopping above cleared playing and paused, so only loading can still block the
                // new start.
                if (!outerAdapter.loading && !outerAdapter.playing
                        && !outerAdapter.paused) {
                    outerAdapter.showPlayingState(holder);
                    if (TextUtils.isEmpty(bean.getLocalPath())) {
                        outerAdapter.playVoice(bean, holder, groupPosition, childPosition, "play");
                    } else {
                        outerAdapter.playVoice(bean, holder, groupPosition, childPosition, "localPlay");
                    }
                }
            }
        }
    }
}
