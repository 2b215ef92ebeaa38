/*
 * Closes MyProductionActivity when the back control is clicked.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class MyProductBackClickListener implements View.OnClickListener
{
    final MyProductionActivity activity;

    MyProductBackClickListener(MyProductionActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.finish();
    }
}
