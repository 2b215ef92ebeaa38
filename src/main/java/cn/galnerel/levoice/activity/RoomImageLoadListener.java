/*
 * Puts a successfully loaded image into the activity's background image view. The started, failed
 * and cancelled callbacks do nothing, so on failure the view keeps whatever it showed before.
 */
package cn.galnerel.levoice.activity;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class RoomImageLoadListener implements ImageLoadingListener {
    final RoomChatActivity activity;

    RoomImageLoadListener(RoomChatActivity activity) {
        this.activity = activity;
    }

    public void onLoadingStarted(String imageUri, View view)
    {
    }

    public void onLoadingFailed(String imageUri, View view, FailReason reason)
    {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        activity.bgImage.setImageBitmap(bitmap);
    }

    public void onLoadingCancelled(String imageUri, View view)
    {
    }
}
