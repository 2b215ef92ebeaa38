/*
 * Moves on from the guide when the user swipes again while already on the last page.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // When scrolling settles, currentPage still holds the page from the previous idle
                // state. If both it and the current item are 2, the user was already on the last
                // page and swiped again, so the guide is marked seen and IndexActivity opens. Just
                // arriving at page 2 only records it in currentPage.
                if (activity.viewPager.getCurrentItem() == 2 && activity.currentPage == 2) {
                    activity.guideHelper.setHelp(true);
                    Intent intent = new Intent(activity, IndexActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.currentPage = activity.viewPager.getCurrentItem();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }
}
