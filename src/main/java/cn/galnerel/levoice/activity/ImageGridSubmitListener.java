/*
 * Before starting ImageSelectTask, checks that an SD card is available and that at least one image
 * is selected. Each failed check shows a toast and returns.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import com.velnovik.android.util.SdCardUtil;
import com.velnovik.android.util.ToastHelper;

class ImageGridSubmitListener implements View.OnClickListener {

    final ImageGridActivity activity;

    ImageGridSubmitListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!SdCardUtil.isSdCardAvailable()) {
            ToastHelper.show(activity.activityContext, "无SD卡");
            return;
        }
        // The number of values in selectedMap is the selection count, and a count of zero blocks
        // submission.
        if (activity.adapter.selectedMap.values().size() <= 0) {
            ToastHelper.show(activity.activityContext, "请选择图片后再提交！");
            return;
        }
        ImageSelectTask imageSelectTask = new ImageSelectTask(activity);
        imageSelectTask.execute();
    }
}
