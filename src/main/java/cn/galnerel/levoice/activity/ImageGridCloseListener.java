/*
 * Leaves the image grid with no result set, unlike ImageGridDoneListener, which reports RESULT_OK.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class ImageGridCloseListener implements View.OnClickListener {

    final ImageGridActivity activity;

    ImageGridCloseListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
