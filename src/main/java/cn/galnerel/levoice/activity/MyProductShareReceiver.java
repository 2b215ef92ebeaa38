/*
 * Adds one to the share count of the adapter's selected item when an "updateShareNumCollect"
 * broadcast arrives, then refreshes the list.
 */
package cn.galnerel.levoice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import com.velnovik.android.util.Logger;

class MyProductShareReceiver extends BroadcastReceiver
{
    final MyProductionActivity activity;

    MyProductShareReceiver(MyProductionActivity activity)
    {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent)
    {
        Logger.info("MyProductActivity", "更新分享数广播updateShareNumCollect");
        String str = intent.getAction();
        // The adapter's selected index is used directly as an index into dataList, so both must
        // hold the same items in the same order; for example, a share of "4" becomes "5".
        int i = this.activity.adapter.getSelectedIndex();
        if ("updateShareNumCollect".equals(str))
        {
            String strS = this.activity.dataList.get(i).getShare();
            this.activity.dataList.get(i).setShare(String.valueOf(1 + Integer.parseInt(strS)));
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
