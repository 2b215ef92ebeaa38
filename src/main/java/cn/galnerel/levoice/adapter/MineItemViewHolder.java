/*
 * Caches the child views of one mine-item row so recycled rows skip repeated lookups.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;

class MineItemViewHolder {
	ImageView bgIv;
	TextView titleTv;
	MaskImage avatarIv;
	MarketRecordView recordView;
}
