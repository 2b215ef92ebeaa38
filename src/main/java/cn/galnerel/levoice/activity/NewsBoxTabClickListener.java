/*
 * On click, selects slide part 1 and shows the news box fragment. It switches only when currentTab
 * is not already NEWS_BOX, so a repeated tap does not switch again.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class NewsBoxTabClickListener implements View.OnClickListener
{
    final NewsBoxActivity activity;

    NewsBoxTabClickListener(NewsBoxActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.slideBtn.setSelectedPart(1);
        if (this.activity.currentTab != NewsBoxTab.NEWS_BOX)
        {
            this.activity.switchFragment(this.activity.newsBoxFragment);
            this.activity.currentTab = NewsBoxTab.NEWS_BOX;
        }
    }
}
