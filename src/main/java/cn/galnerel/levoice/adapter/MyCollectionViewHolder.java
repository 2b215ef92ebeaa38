/*
 * Caches the child views of one collection row, including the clickable row and action areas,
 * counters, avatar and playback view, so recycled rows skip repeated lookups.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;

class MyCollectionViewHolder {
	RelativeLayout bgLayout;
	ImageView bgIv;
	MaskImage avatarIv;
	TextView titleTv, dateTv;
	RelativeLayout shareLayout, settingLayout, praiseLayout;
	TextView shareTv, praiseTv;
	MarketRecordView recordView;
	TextView coinTv;
}
