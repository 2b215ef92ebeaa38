/*
 * Caches a bucket row's cover image, name and count views for reuse.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageBucketViewHolder {
	ImageView image;
	TextView nameView;
	TextView countView;
}
