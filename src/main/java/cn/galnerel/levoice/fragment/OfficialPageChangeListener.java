/*
 * Reacts to banner swipes. It highlights the matching dot, maps the page to a library page index
 * from 1 to 4, and schedules a grid reload 300 ms later. Every swipe also clears needHead, so
 * later replies leave the banner as it is.
 */
package cn.galnerel.levoice.fragment;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import cn.galnerel.levoice.R;

// ViewPager滑动Listener
class OfficialPageChangeListener implements ViewPager.OnPageChangeListener {
    final OfficialFragment fragment;

    OfficialPageChangeListener(final OfficialFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int selected) {
        fragment.needHead = false;
        // Pages above 2 wrap by the banner count. With four banners, page 5 becomes 1 and gives
        // pageIndex 2, while page 3 stays 3 and gives pageIndex 4. Pages 0 to 2 map directly to 1
        // to 3.
        if (selected > 2) {
            selected %= fragment.pagerData.size();
        }
        int i = fragment.dots.length;
        for (int j = 0; ; j++) {
            if (j >= i) {
                if (0 == selected) {
                    fragment.pageIndex = 1;
                } else if (1 == selected) {
                    fragment.pageIndex = 2;
                } else if (2 == selected) {
                    fragment.pageIndex = 3;
                } else {
                    fragment.pageIndex = 4;
                }
                // The reload runs OfficialPageReloadTask on this thread's looper after a 300 ms
                // delay.
                new Handler().postDelayed(new OfficialPageReloadTask(this), 300);
                return;
            }
            fragment.dots[selected].setImageResource(R.drawable.lv_white_dot);
            if (selected != j) {
                fragment.dots[j].setImageResource(R.drawable.lv_gray_dot);
            }
        }
    }
}
