/*
 * Drives pull-to-refresh for MyProductionActivity: pulling down starts again from the first page,
 * and pulling up asks for the next page. With no network, either direction only calls
 * loadDataDelayed and shows the bad-network toast.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.view.ToastUtils;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyProductRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
    final MyProductionActivity activity;

    MyProductRefreshListener(MyProductionActivity activity)
    {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        if (!ImageIntents.isNetworkConnected(this.activity.activityContext))
        {
            this.activity.loadDataDelayed();
            ToastUtils.showToast(this.activity.activityContext, R.string.badNetwork, false);
        }
        else
        {
            // isFirstLoad set to true makes MyProductListCallback replace dataList rather than
            // append to it; maxId and pageNumParam go back to "0".
            this.activity.isFirstLoad = true;
            this.activity.maxId = "0";
            this.activity.pageNumParam = "0";
            this.activity.loadData();
        }
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        if (!ImageIntents.isNetworkConnected(this.activity.activityContext))
        {
            this.activity.loadDataDelayed();
            ToastUtils.showToast(this.activity.activityContext, R.string.badNetwork, false);
        }
        else
        {
            this.activity.isFirstLoad = false;
            // The next page is fetched only when pageNum equals position, the isover value from
            // the last reply. For example, pageNum 0 with position 0 loads, while position 1 falls
            // back to loadDataDelayed with the second preset toast.
            if (this.activity.pageNum == this.activity.position)
                this.activity.loadProductList();
            else
            {
                this.activity.loadDataDelayed();
                ToastHelper.showSecondPreset(this.activity.activityContext);
            }
        }
    }
}
