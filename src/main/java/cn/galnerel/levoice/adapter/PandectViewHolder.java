/*
 * Caches the views of one market row; they are filled once in PandectAdapter.getView and stored as
 * the row view's tag for reuse.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;

/**
 * 复用类
 */
class PandectViewHolder {
	/**
	 * This is the clickable row background; it plays the voice only for items that have a voice
	 * URL.
	 */
	RelativeLayout itemBgLayout;
	/** 背景图 */
	ImageView bgImage;
	/** 标题 */
	TextView titleView;
	/** 头像 */
	MaskImage avatarImage;
	/** 时间 */
	TextView dateView;
	/** 语音 */
	MarketRecordView recordView;
	/** 房间图标 */
	ImageView inRoomIcon;
	/** 进入房间按钮 */
	RelativeLayout inRoomLayout;
}
