/*
 * Opens ImageGridActivity for the tapped album, passing its imageList and the "context" extra the
 * album screen received. Request code 1 routes the grid's result back to ImageBucketActivity.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


import java.io.Serializable;

class ImageBucketItemClickListener implements AdapterView.OnItemClickListener {

    final ImageBucketActivity activity;

    ImageBucketItemClickListener(ImageBucketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // position indexes buckets directly, so the buckets list must be in the same order as the
        // list the adapter shows.
        intent.putExtra("imagelist", (Serializable) activity.buckets.get(position).imageList);
        intent.putExtra("context", activity.getIntent().getStringExtra("context"));
        activity.startActivityForResult(intent, 1);
    }
}
