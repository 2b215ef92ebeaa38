// Stand-in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview), which is not served here:
// only its tap listener type, which PhotoView calls.
package uk.co.senab.photoview;

import android.view.View;

public final class PhotoViewAttacher {

    /**
     * Unlike the real class, this cannot be constructed.
     */
    private PhotoViewAttacher() {
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
