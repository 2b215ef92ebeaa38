/*
 * Closes the hosting activity when the user taps the photo at any x and y, logging the failure
 * instead of throwing if getActivity() yields null or finish() fails.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import com.velnovik.android.util.Logger;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

// 点击图片退出
class ImageScanTapListener implements OnPhotoTapListener {
    final ImageScanFragment fragment;

    ImageScanTapListener(ImageScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        try {
            fragment.getActivity().finish();
        } catch (Exception e) {
            Logger.error("ImageScanFragment", "单击图片关闭activity出错" + e.getMessage());
        }
    }
}
