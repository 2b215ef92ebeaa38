/*
 * Handles the clear-cache tap in SettingActivity; both analytics calls run on every tap, before
 * the cache check. With a cache, a loading dialog opens, clearCache runs and
 * ClearCacheDoneRunnable later closes the dialog and toasts success; without one, only a "no cache
 * yet" toast appears.
 */
package cn.galnerel.levoice.activity;

import android.os.Handler;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import cn.galnerel.levoice.audio.AudioCacheManager;

import cn.galnerel.levoice.audio.UmengEventTimer;
import cn.galnerel.levoice.view.LoadingDialog;
import cn.galnerel.levoice.view.ToastUtils;

/**
 * OnClickListener for the setting screen cache row.
 * It clears the local cache if there is one and reports success after a short delay.
 */
class ClearCacheClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ClearCacheClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity.activityContext, "SET_CLEAR_CACHE");
        UmengEventTimer.startEvent(this.activity.activityContext, "SET_CLEAR_CACHE");
        if (AudioCacheManager.hasCache()) {
            final LoadingDialog loadingDialog = new LoadingDialog(this.activity.activityContext);
            loadingDialog.show();
            this.activity.clearCache();
            // The Handler binds to the looper of the thread handling the click, so the runnable
            // fires there 2000 ms after clearCache returns.
            new Handler().postDelayed(new ClearCacheDoneRunnable(this, loadingDialog), 2000);
            return;
        }
        ToastUtils.showToast(this.activity.activityContext, "暂无缓存", false);
    }

}
