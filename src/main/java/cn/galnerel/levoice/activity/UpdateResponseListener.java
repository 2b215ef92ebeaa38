/*
 * Receives the Umeng update check result started by CheckUpdateClickListener. The checking dialog
 * is closed first for any status. Status 0 marks a new version in appSettings and shows Umeng's
 * update dialog, and status 1 clears that mark and toasts that the app is already the latest. Any
 * other status leaves appSettings untouched.
 */
package cn.galnerel.levoice.activity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import cn.galnerel.levoice.view.LoadingDialog;
import cn.galnerel.levoice.view.ToastUtils;

/**
 * UmengUpdateListener that shows the update dialog when a
 * new version is found or toasts "already latest".
 */
class UpdateResponseListener
        implements UmengUpdateListener {
    private final LoadingDialog progressDialog;
    final CheckUpdateClickListener checkUpdateClickListener;

    UpdateResponseListener(CheckUpdateClickListener checkUpdateClickListener2, LoadingDialog progressDialog) {
        this.checkUpdateClickListener = checkUpdateClickListener2;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // The null and isShowing checks skip dismissal when the dialog is absent or already gone.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismissLoading();
        }
        switch (updateStatus) {
            case 0: // has update
                this.checkUpdateClickListener.activity.appSettings.setNewVersion(true);
                UmengUpdateAgent.showUpdateDialog(this.checkUpdateClickListener.activity.activityContext, updateInfo);
                return;
            case 1: // has no update
                this.checkUpdateClickListener.activity.appSettings.setNewVersion(false);
                ToastUtils.showToast(this.checkUpdateClickListener.activity.activityContext, "已是最新版本", true);
                return;
            default:
                return;
        }
    }
}
