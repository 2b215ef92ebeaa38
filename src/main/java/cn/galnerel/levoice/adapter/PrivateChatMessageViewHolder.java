/*
 * Caches the views of one private chat row: avatar, texts, images, record views, progress bar and
 * the fail icon that the item click listener hides; showTime starts true.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.view.MaskImage;
import cn.galnerel.levoice.view.RecordRightView;
import cn.galnerel.levoice.view.RecordView;

class PrivateChatMessageViewHolder {
	MaskImage avatar;
	TextView contentText, timeText;
	ImageView imageView, statusIcon, failIcon;
	RecordView recordView;
	RecordRightView rightRecordView;
	ProgressBar progressBar;
	RelativeLayout layout;
	public boolean showTime = true;
}
