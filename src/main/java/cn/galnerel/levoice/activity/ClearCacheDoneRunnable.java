/*
 * Delayed second half of the clear-cache tap: closes the loading dialog handed over by
 * ClearCacheClickListener, if it is still showing, then toasts that the cache was cleared.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.view.LoadingDialog;
import cn.galnerel.levoice.view.ToastUtils;

class ClearCacheDoneRunnable implements Runnable {
    private final LoadingDialog progressDialog;
    final ClearCacheClickListener clearCacheClickListener;

    ClearCacheDoneRunnable(ClearCacheClickListener clearCacheClickListener2, LoadingDialog loadingDialog) {
        this.clearCacheClickListener = clearCacheClickListener2;
        this.progressDialog = loadingDialog;
    }

    @Override
    public void run() {
        // The isShowing check skips dismissal when the dialog has already closed during the 2000
        // ms wait.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismissLoading();
        }
        ToastUtils.showToast(this.clearCacheClickListener.activity.activityContext, "缓存清理成功", true);
    }
}
