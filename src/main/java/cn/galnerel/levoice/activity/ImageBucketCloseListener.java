/*
 * Closes the album list by finishing ImageBucketActivity without setting a result.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class ImageBucketCloseListener implements View.OnClickListener {

    final ImageBucketActivity activity;

    ImageBucketCloseListener(ImageBucketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
