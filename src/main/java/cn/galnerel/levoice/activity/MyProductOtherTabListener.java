/*
 * When the finish callback fires, selects slide part 3 and switches the activity to type "0". It
 * clears the paging state and dataList before calling loadData, then scrolls the list back to its
 * top.
 */
package cn.galnerel.levoice.activity;

class MyProductOtherTabListener implements OnFinishCallback
{
    final MyProductionActivity activity;

    MyProductOtherTabListener(MyProductionActivity activity)
    {
        this.activity = activity;
    }

    public void onFinish()
    {
        this.activity.slideBtn.setSelectedPart(3);
        this.activity.type = "0";
        this.activity.pageNumParam = "0";
        this.activity.maxId = "0";
        this.activity.pageNum = 0;
        this.activity.position = -1;
        this.activity.dataList.clear();
        this.activity.loadData();
        this.activity.listView.setSelection(0);
    }
}
