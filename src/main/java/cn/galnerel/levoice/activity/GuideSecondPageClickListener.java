/*
 * A tap on the second guide image scrolls with animation to the last page (index 2). From there a
 * tap or a further swipe enters the app.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class GuideSecondPageClickListener implements View.OnClickListener {

    final GuidePagerAdapter adapter;

    GuideSecondPageClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.viewPager.setCurrentItem(2, true);
    }
}
