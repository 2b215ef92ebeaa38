/*
 * Holds the views of one private chat row, filled once in PrivateChatListAdapter.getView and
 * reused through the view tag.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.galnerel.levoice.view.MaskImage;

class PrivateChatViewHolder
{

	/**
	 * 新消息标签
	 */
	ImageView newMsgTag;

	MaskImage avatarView;

	TextView nameView;

	TextView timeView;

	TextView contentView;

}
