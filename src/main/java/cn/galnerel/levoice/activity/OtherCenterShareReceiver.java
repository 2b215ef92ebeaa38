/*
 * Adds one to the share count of the adapter's selected item when an "updateShareNumCenter"
 * broadcast arrives, then redraws the list.
 */
package cn.galnerel.levoice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import com.velnovik.android.util.Logger;

class OtherCenterShareReceiver extends BroadcastReceiver
{
    final OtherCenterActivity activity;

    OtherCenterShareReceiver(OtherCenterActivity activity)
    {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent)
    {
        Logger.info("OtherCenterActivity", "更新分享数广播updateShareNumCenter");
        String str = intent.getAction();
        // The item's share string must parse as an int; for example, "12" is stored back as "13"
        // on the item that getItem returns for the selected position.
        int i = this.activity.mAdapter.getSelectedPosition();
        if ("updateShareNumCenter".equals(str))
        {
            String strS = this.activity.mAdapter.getItem(i).getShare();
            this.activity.mAdapter.getItem(i).setShare(String.valueOf(1 + Integer.parseInt(strS)));
            this.activity.mAdapter.notifyDataSetChanged();
        }
    }
}
