/*
 * On click, selects slide part 1 and switches the activity to type "2". It resets pageNumParam,
 * maxId, pageNum and position to their starting values, clears dataList, reloads, and sets adapter
 * manage type 0.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class MyProductResetClickListener implements View.OnClickListener
{
    final MyProductionActivity activity;

    MyProductResetClickListener(MyProductionActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.slideBtn.setSelectedPart(1);
        this.activity.type = "2";
        this.activity.pageNumParam = "0";
        this.activity.maxId = "0";
        this.activity.pageNum = 0;
        this.activity.position = -1;
        this.activity.dataList.clear();
        this.activity.loadData();
        this.activity.adapter.setManageType(0);
    }
}
