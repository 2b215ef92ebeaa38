package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.view.LoadingDialog;

import com.umeng.update.UmengUpdateAgent;

/**
 * OnClickListener that kicks off the Umeng update flow:
 * shows a tips dialog, forces the update check, and wires the callbacks.
 */
class CheckUpdateClickListener implements View.OnClickListener {
    final SettingActivity activity;

    CheckUpdateClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        final LoadingDialog tipsDialog = new LoadingDialog(this.activity.activityContext);
        tipsDialog.setTitle("版本检测中...");
        tipsDialog.show();

        // Auto popup is turned off so that the update dialog only comes from
        // UpdateResponseListener. The listeners are set after forceUpdate and rely on the result
        // arriving asynchronously.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.forceUpdate(this.activity.activityContext);
        UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this, tipsDialog));
        UmengUpdateAgent.setDialogListener(new UpdateDialogButtonListener(this));
    }
}
