/*
 * Acts only on Umeng update dialog button id 5, the update button, by showing the toast 开始下载 with
 * the activity context of the outer CheckUpdateClickListener. Every other id returns without doing
 * anything.
 */
package cn.galnerel.levoice.activity;

import com.umeng.update.UmengDialogButtonListener;

import com.velnovik.android.util.ToastHelper;

/**
 * UmengDialogButtonListener that reacts to the user
 * choosing to download the update.
 */
class UpdateDialogButtonListener
        implements UmengDialogButtonListener {
    final CheckUpdateClickListener checkUpdateClickListener;

    UpdateDialogButtonListener(CheckUpdateClickListener checkUpdateClickListener2) {
        this.checkUpdateClickListener = checkUpdateClickListener2;
    }

    @Override
    public void onClick(int buttonId) {
        switch (buttonId) {
            case 5: // update button
                ToastHelper.show(this.checkUpdateClickListener.activity.activityContext, "开始下载");
                return;
            default:
                return;
        }
    }
}
