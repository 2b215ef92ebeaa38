/*
 * Holds the views of one avatar row: layout, masked image, name label and icon.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.view.MaskImage;

class AvatarHolder {
	RelativeLayout layout;
	MaskImage avatarImage;
	TextView nameView;
	ImageView icon;
}
