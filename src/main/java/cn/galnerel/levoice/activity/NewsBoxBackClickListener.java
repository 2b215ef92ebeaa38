package cn.galnerel.levoice.activity;

import android.view.View;

class NewsBoxBackClickListener implements View.OnClickListener
{
    final NewsBoxActivity activity;

    NewsBoxBackClickListener(NewsBoxActivity paramNewsBoxActivity)
    {
        this.activity = paramNewsBoxActivity;
    }

    public void onClick(View paramView)
    {
        // Returns RESULT_OK (-1) to the caller on back.
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
