/*
 * Performs the same type "2" reset, reload and manage type 0 as the reset click, but leaves the
 * slide selection unchanged. It then scrolls the list back to its first row.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.view.GlobalActionCallback;

class MyProductSelfTabListener implements GlobalActionCallback
{
    final MyProductionActivity activity;

    MyProductSelfTabListener(MyProductionActivity activity)
    {
        this.activity = activity;
    }

    public void execute()
    {
        this.activity.type = "2";
        this.activity.pageNumParam = "0";
        this.activity.maxId = "0";
        this.activity.pageNum = 0;
        this.activity.position = -1;
        this.activity.dataList.clear();
        this.activity.loadData();
        this.activity.adapter.setManageType(0);
        this.activity.listView.setSelection(0);
    }
}
