/*
 * Caches the views of one ChatListAdapter row, stored as the row's tag; only the record view for
 * the row's side is filled in.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.view.MaskImage;
import cn.galnerel.levoice.view.RecordRightView;
import cn.galnerel.levoice.view.RecordView;

class VoiceViewHolder {
	TextView contentText;
	TextView sendTimeText;
	ImageView imageView;
	MaskImage avatar;
	RecordView recordLeft;
	RecordRightView recordRight;
	public boolean isSystem = true;
	RelativeLayout contentLayout;
}
