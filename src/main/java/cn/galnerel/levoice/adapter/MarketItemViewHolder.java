/*
 * Holds the view references of one market list row in package-visible fields, with no logic of its
 * own, so an adapter in this package can cache a row's views once and reuse them when the row is
 * rebound.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;

/**
 * 唱区列表的Item视图操作类
 */
class MarketItemViewHolder
{

	/**
	 * Container on the left of the top strip, paired with topRightLayout on the right.
	 */
	RelativeLayout topLeftLayout;

	RelativeLayout topRightLayout;

	/**
	 * 底部左侧的layout
	 */
	RelativeLayout bottomLeftLayout;
	/**
	 * 底部中部的layout
	 */
	RelativeLayout bottomMidLayout;
	/**
	 * 底部右侧的layout
	 */
	RelativeLayout bottomRightLayout;

	/**
	 * 听过的人数
	 */
	TextView leftCountView;

	/**
	 * 玩过的人数
	 */
	TextView rightCountView;

	/**
	 * 图标
	 */
	ImageView iconView;

	/**
	 * 上部左侧文字显示
	 */
	TextView subtitleView;

	/**
	 * 标题的内容（描述）
	 */
	TextView titleView;

	/**
	 * 用户的头像
	 */
	MaskImage avatarView;

	/**
	 * 本歌在线或离线后展现的ui
	 */
	MarketRecordView recordView;

	/**
	 * 时长
	 */
	TextView durationView;

}
