/*
 * Image-loader callback that hands the loaded picture to ShareActivity.shareWeixinImage, together
 * with the timeline flag fixed at construction. Only completion does anything: a started, failed
 * or cancelled load triggers no share.
 */
package cn.galnerel.levoice.activity;

import android.graphics.Bitmap;
import android.view.View;

import cn.galnerel.levoice.R;

import com.velnovik.android.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShareImageLoadListener implements ImageLoadingListener {
    private final boolean isTimelineShare;
    final ShareActivity activity;

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    ShareImageLoadListener(ShareActivity shareActivity, boolean z) {
        this.activity = shareActivity;
        this.isTimelineShare = z;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
        Bitmap bitmap;
        // A completed load with a null bitmap falls back to the bundled lv_share_icon drawable, so
        // the share still goes out with a picture.
        if (loadedImage == null) {
            bitmap = BitmapUtil.decodeResource(this.activity.activityContext, R.drawable.lv_share_icon);
        } else {
            bitmap = loadedImage;
        }
        this.activity.shareWeixinImage(bitmap, this.isTimelineShare);
    }
}
