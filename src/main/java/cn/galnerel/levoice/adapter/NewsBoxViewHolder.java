/*
 * Holds the views of one news-box row, filled once in NewsBoxListAdapter.getView and reused
 * through the view tag.
 */
package cn.galnerel.levoice.adapter;

import android.widget.Button;
import android.widget.TextView;

import cn.galnerel.levoice.view.MaskImage;

class NewsBoxViewHolder
{
	/**
	 * 用户头像
	 */
	MaskImage avatarView;

	/**
	 * 时间
	 */
	TextView timeView;

	/**
	 * 奖励的币数
	 */
	TextView coinNumView;

	/**
	 * 同意
	 */
	Button agreeButton;

	/**
	 * 拒绝
	 */
	Button refuseButton;

	TextView contentView;

	/**
	 * Shows "+" followed by the reward amount; its reference is passed along with every submitted
	 * decision.
	 */
	TextView addGoldView;

}
