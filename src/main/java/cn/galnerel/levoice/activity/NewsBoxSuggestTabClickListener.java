/*
 * On click, selects slide part 3 and shows the suggestion fragment. The fragment is switched and
 * currentTab updated only when SUGGUST is not already current, so repeated taps switch nothing.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class NewsBoxSuggestTabClickListener implements View.OnClickListener
{
    final NewsBoxActivity activity;

    NewsBoxSuggestTabClickListener(NewsBoxActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.slideBtn.setSelectedPart(3);
        if (this.activity.currentTab != NewsBoxTab.SUGGUST)
        {
            this.activity.switchFragment(this.activity.suggustFragment);
            this.activity.currentTab = NewsBoxTab.SUGGUST;
        }
    }
}
