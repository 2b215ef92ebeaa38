/*
 * On click, hides the chat guide overlay, stores false for the chat-warn setting and frees the
 * guide's bitmap.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

/**
 * 隐藏引导图并回收其图片
 */
class ChatRecycleClickListener implements View.OnClickListener {
    /**
     * Activity
     */
    final ChatActivity activity;
    
    /**
     * 构造器
     * @param activity
     *            Activity
     */
    ChatRecycleClickListener(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.guideLayout.setVisibility(View.GONE);
        activity.appSettings.setChatWarn(false);
        // The isRecycled check and nulling the field mean a second click skips the bitmap instead
        // of recycling it again.
        if (activity.warnBitmap != null && !activity.warnBitmap.isRecycled()) {
            activity.warnBitmap.recycle();
            activity.warnBitmap = null;
        }
    }
    
}
