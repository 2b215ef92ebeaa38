/*
 * Click handler for a row's follow area that asks RecommendFriAdapter to follow the user at the
 * position captured when the row was bound.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {
    final RecommendFriAdapter outer;
    private final int position;

    RecommendClickListener(RecommendFriAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        outer.followUser(position);
    }
}
