/*
 * Playback callback for MaterialDetailExpAdapter that changes the playing row's views and the
 * adapter's shared playback fields. On success it sets paused to false and, when the captured
 * positions match playingHolder, turns that row orange, hides its duration and spinner and starts
 * the play animation. On error it resets playingHolder to the idle look and clears the playing,
 * loading and position fields.
 */
package cn.galnerel.levoice.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.service.PlaybackListener;

class DetailPlayListener implements PlaybackListener {
    private final int groupPosition;
    private final int childPosition;
    /**
     * Holds the adapter itself; every field changed below lives on it.
     */
    final MaterialDetailExpAdapter onPlayStarted;
    private final ChildViewHolder holder;

    DetailPlayListener(MaterialDetailExpAdapter adapter,
            int groupPosition, int childPosition, ChildViewHolder holder) {
        super();
        onPlayStarted = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        onPlayStarted.paused = false;
        // If the user has moved to another row since playback was requested, the positions differ
        // and no view changes, although paused has already been cleared.
        if (groupPosition == onPlayStarted.playingHolder.groupPosition
                && childPosition == onPlayStarted.playingHolder.childPosition) {
            onPlayStarted.playingHolder.nameText.setTextColor(onPlayStarted.context.getResources()
                    .getColor(R.color.orangeTextColor));
            onPlayStarted.playingHolder.durationText.setVisibility(View.GONE);
            onPlayStarted.playingHolder.progressBar.setVisibility(View.GONE);
            onPlayStarted.playingHolder.playIcon.setVisibility(View.VISIBLE);
            onPlayStarted.playingHolder.playIcon.setImageDrawable(onPlayStarted.context
                    .getResources().getDrawable(R.drawable.lv_material_play_icon_anim));
            // The running animation is kept on the adapter, not on the row, so one field tracks
            // the only animation playing.
            onPlayStarted.animDrawable = (AnimationDrawable) onPlayStarted.playingHolder.playIcon
                    .getDrawable();
            onPlayStarted.animDrawable.start();
            onPlayStarted.playingHolder = holder;
        }
    }

    @Override
    public void onError() {
        onPlayStarted.playingHolder.nameText.setTextColor(onPlayStarted.context.getResources()
                .getColor(R.color.color_white));
        onPlayStarted.playingHolder.durationText.setVisibility(View.VISIBLE);
        onPlayStarted.playingHolder.playIcon.setImageDrawable(onPlayStarted.context.getResources()
                .getDrawable(R.drawable.lv_materila_play_three));
        onPlayStarted.playingHolder.playIcon.setVisibility(View.GONE);
        onPlayStarted.playingHolder.progressBar.setVisibility(View.GONE);
        onPlayStarted.showIdleState(onPlayStarted.playingHolder);
        onPlayStarted.playing = false;
        // -1 in both positions means no child row is playing.
        onPlayStarted.playingGroup = -1;
        onPlayStarted.playingChild = -1;
        onPlayStarted.loading = false;
    }
}
