/*
 * Caches a grid cell's badge, cover, lock and title views for reuse.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MaterialGridViewHolder {
	ImageView newFlagIv, coverIv, lockIv;
	TextView titleTv;
}
