/*
 * Result callbacks for a playback request that one row started in the material detail list. On
 * success it clears the loading flag and, only if the adapter's current row still shows the
 * requested position, switches that row to the playing look. On error it resets the current row to
 * idle and clears all playback flags on the adapter.
 */
package cn.galnerel.levoice.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.service.PlaybackListener;

class MaterialDetailPlaybackListener implements PlaybackListener {
    private final ViewHolder holder;
    final MaterialDetailListAdapter adapter;
    private final int position;

    MaterialDetailPlaybackListener(MaterialDetailListAdapter adapter,
            int position, ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        // The loading flag is cleared whether or not the row still matches.
        adapter.loading = false;
        // If the current row now shows another position, nothing is restyled and currentHolder
        // stays as it is.
        if (position == adapter.currentHolder.position) {
            adapter.currentHolder.nameText.setTextColor(
                    adapter.context.getResources().getColor(R.color.orangeTextColor)
            );
            adapter.currentHolder.durationText.setVisibility(View.GONE);
            adapter.currentHolder.progressBar.setVisibility(View.GONE);
            adapter.currentHolder.playIcon.setVisibility(View.VISIBLE);
            adapter.currentHolder.playIcon.setImageDrawable(
                    adapter.context.getResources().getDrawable(
                            R.drawable.lv_material_play_icon_anim));
            // The cast needs lv_material_play_icon_anim to be an animation drawable; the adapter
            // keeps it so other code can stop it.
            adapter.playingAnimation = (AnimationDrawable)
                    adapter.currentHolder.playIcon.getDrawable();
            adapter.playingAnimation.start();
            // Styling went to the old currentHolder first; only after that does the row this
            // listener captured become current.
            adapter.currentHolder = holder;
        }
    }

    @Override
    public void onError() {

        // Error handling uses the adapter's current row, not the captured one, and has no position
        // check.
        adapter.currentHolder.nameText.setTextColor(
                adapter.context.getResources().getColor(R.color.color_white));
        adapter.currentHolder.durationText.setVisibility(View.VISIBLE);
        adapter.currentHolder.playIcon.setImageDrawable(
                adapter.context.getResources().getDrawable(R.drawable.lv_materila_play_three));
        adapter.currentHolder.playIcon.setVisibility(View.GONE);
        adapter.currentHolder.progressBar.setVisibility(View.GONE);
        adapter.hideLoading(adapter.currentHolder);
        adapter.playing = false;
        // -1 with playing and started set to false puts the adapter back to nothing playing.
        adapter.playingPosition = -1;
        adapter.started = false;
    }

}
