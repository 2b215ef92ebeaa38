/*
 * Groups references to one row's mask image and three text views.
 */
package cn.galnerel.levoice.adapter;

import android.widget.TextView;

import cn.galnerel.levoice.view.MaskImage;

class ItemViewHolder {
	MaskImage maskImage;
	TextView nameText;
	TextView telText;
	TextView actionText;
}
