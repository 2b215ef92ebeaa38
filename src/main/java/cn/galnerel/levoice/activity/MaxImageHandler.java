/*
 * Turns each message into a toast that names the limit, so what 9 shows 最多选择9张图片. handleMessage
 * runs on the looper of the thread that created the handler.
 */
package cn.galnerel.levoice.activity;

import android.os.Handler;
import android.os.Message;

import com.velnovik.android.util.ToastHelper;

/**
 * 选满图片后再点未选中的图片时，适配器以最大张数为 what 发来消息
 */
class MaxImageHandler extends Handler {
	final ImageGridActivity activity;

	MaxImageHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ToastHelper.show(activity.activityContext, "最多选择" + msg.what + "张图片");
	}
}
