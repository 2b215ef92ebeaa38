package cn.galnerel.levoice.activity;

import android.graphics.Bitmap;
import android.view.View;

import cn.galnerel.levoice.R;

import com.velnovik.android.util.BitmapUtil;

/**
 * Image-load callback for a Weixin share. The callbacks that take only a URI and a view, or a fail
 * reason, do nothing. A failed load therefore produces no share.
 */
class ShareImageLoadListener implements com.b.a.b.f.a {
    private final boolean isTimelineShare;
    final ShareActivity activity;

    @Override
    public void b(String imageUri, View view) {
    }

    ShareImageLoadListener(ShareActivity shareActivity, boolean z) {
        this.activity = shareActivity;
        this.isTimelineShare = z;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
    }

    /**
     * When the loaded bitmap is null, the bundled share icon is used in its place, so a completed
     * load always shares an image.
     */
    @Override
    public void a(String s, View view, Bitmap loadedImage) {
        Bitmap bitmap;
        if (loadedImage == null) {
            bitmap = BitmapUtil.decodeResource(this.activity.activityContext, R.drawable.lv_share_icon);
        } else {
            bitmap = loadedImage;
        }
        this.activity.shareWeixinImage(bitmap, this.isTimelineShare);
    }
}
