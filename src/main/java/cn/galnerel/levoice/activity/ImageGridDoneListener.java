/*
 * Finishes the image grid with RESULT_OK. The album screen started the grid for a result with
 * request code 1.
 */
package cn.galnerel.levoice.activity;

import android.app.Activity;
import android.view.View;

class ImageGridDoneListener implements View.OnClickListener {

    final ImageGridActivity activity;

    ImageGridDoneListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
