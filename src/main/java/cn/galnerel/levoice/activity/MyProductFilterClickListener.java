/*
 * When clicked, switches MyProductionActivity to the list with type "0", resetting its paging
 * state and dataList and reloading, but only for a logged-in user; otherwise it shows a login
 * prompt.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

class MyProductFilterClickListener implements View.OnClickListener
{
    final MyProductionActivity activity;

    MyProductFilterClickListener(MyProductionActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (!this.activity.appSettings.isLogin())
        {
            new LoginPromptDialog(this.activity.activityContext).showLoginPrompt();
        }
        else
        {
            this.activity.slideBtn.setSelectedPart(3);
            this.activity.type = "0";
            this.activity.pageNumParam = "0";
            this.activity.maxId = "0";
            this.activity.pageNum = 0;
            this.activity.position = -1;
            this.activity.dataList.clear();
            this.activity.loadData();
        }
        // Manage type 1 is set on the adapter whether or not the user is logged in.
        this.activity.adapter.setManageType(1);
    }
}
