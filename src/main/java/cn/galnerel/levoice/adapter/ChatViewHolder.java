/*
 * Caches the views of one chat row; the click listeners take it to hide resendIcon before they
 * dispatch. isSystem stays true unless a binder sets it.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.view.MaskImage;
import cn.galnerel.levoice.view.RecordRightView;
import cn.galnerel.levoice.view.RecordView;

class ChatViewHolder {
	MaskImage avatar;
	RecordView recordLeft;
	RecordRightView recordRight;
	RelativeLayout contentLayout;// 包裹内容的那个布局
	ProgressBar progressBar;// 进度条
	TextView sendTimeText;
	TextView contentText;//内容区
	ImageView resendIcon;//重新发送图标
	ImageView imageView;
	ImageView statusIcon;
	public boolean isSystem=true;
}
