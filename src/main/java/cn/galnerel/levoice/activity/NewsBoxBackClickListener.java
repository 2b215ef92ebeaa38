/*
 * On click, sets RESULT_OK and finishes NewsBoxActivity, so a screen that started it for a result
 * receives OK.
 */
package cn.galnerel.levoice.activity;

import android.app.Activity;
import android.view.View;

class NewsBoxBackClickListener implements View.OnClickListener
{
    final NewsBoxActivity activity;

    NewsBoxBackClickListener(NewsBoxActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
