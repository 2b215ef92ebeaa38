/*
 * A tap on the first guide image scrolls to page index 1 with animation. GuidePagerAdapter
 * attaches this listener to page 0.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class GuideFirstPageClickListener implements View.OnClickListener {

    final GuidePagerAdapter adapter;

    GuideFirstPageClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.viewPager.setCurrentItem(1, true);
    }
}
