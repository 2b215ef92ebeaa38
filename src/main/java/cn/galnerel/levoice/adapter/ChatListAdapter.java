/*
 * Renders a chat list where messages from sender "10000" sit on the left with the system avatar
 * and all others sit on the right with the user's avatar. getView picks a layout per side and
 * fills it by message type (1 text, 2 image, 3 voice). It keeps per-voice play states in
 * audioStatuses. Images are decoded off the UI thread by BitmapLoadTask, which posts to
 * refreshHandler so the list redraws as each image lands.
 */
package cn.galnerel.levoice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.Color;

import com.velnovik.android.util.DateUtil;
import com.velnovik.android.util.Logger;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.face.FaceConversion;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.view.MaskImage;
import cn.galnerel.levoice.view.RecordRightView;
import cn.galnerel.levoice.view.RecordView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatListAdapter extends BaseListAdapter<ChatMessage> {

	List<ChatMessage> messages = new ArrayList<ChatMessage>();

	/**
	 * Play state per voice item, with the key msgContent + audioId; every right-side voice view is
	 * given this same map, so they all share it.
	 */
	private Map<String, AudioStatus> audioStatuses = new HashMap<String, AudioStatus>();

	/**
	 * Handler() binds to the looper of the thread that constructs the adapter, so BitmapLoadTask's
	 * messages are handled on that thread.
	 */
	Handler refreshHandler = new RefreshHandler(this);

	public ChatListAdapter(Context context)  {
		super(context);
	}

	public Map<String, AudioStatus> getAudioStatuses() {
		return audioStatuses;
	}
	
	/* 刷新Bitmap */
	public void refresh() {
		loadImageBitmaps();

	}

	@Override
	public int getItemViewType(int position) {
		// The side depends only on the sender id: "10000" gives type 0 (left), and anything else,
		// including null, gives type 1.
		String toID = getItem(position).getSenderID();
		if ("10000".equals(toID)) {// left
			return 0;
		} else {
			return 1;// right
		}
	}

	@Override
	public int getViewTypeCount() {
		// With two types the list recycles a convertView only into a row of the same side, so the
		// cached holder matches its layout.
		return 2;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage message = getItem(position);
		boolean isLeftView = "10000".equals(message.getSenderID());
		VoiceViewHolder holder;
		if (convertView == null) {
			holder = new VoiceViewHolder();
			holder.isSystem = isLeftView;
			if (isLeftView) {
				convertView = View.inflate(context, R.layout.lv_chat_item_left, 
						null);
				holder.recordLeft = (RecordView) convertView.findViewById(R.id.lv_chat_item_recordIcon);
			} else {
				convertView = View.inflate(context, R.layout.lv_chat_item_right, 
						null);
				holder.recordRight = (RecordRightView) convertView.findViewById(R.id.lv_chat_itemright_recordIcon);
			}

			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.contentRl);
			// Keeps the layout's original background under its own id, so a recycled row can get
			// it back after a voice row made it transparent.
			holder.contentLayout.setTag(R.id.contentRl, holder.contentLayout.getBackground());
			holder.avatar = (MaskImage) convertView.findViewById(R.id.avatarIv);
			holder.contentText = (TextView) convertView.findViewById(R.id.lv_chat_item_content);
			holder.imageView = (ImageView) convertView.findViewById(R.id.lv_chat_item_imgIv);
			holder.sendTimeText = (TextView) convertView.findViewById(R.id.lv_chat_item_sendTimeTv);
			holder.isSystem = isLeftView;
			convertView.setTag(holder);
		} else {
			holder = (VoiceViewHolder) convertView.getTag();
		}

		// 开始加载显示头像，并且适配头像
		holder.avatar.setImageResource(R.drawable.lv_small_avatar_default);
		// Left rows switch to the system avatar, while right rows load the user image over the
		// default, so a recycled row never keeps an old picture in the meantime.
		if (isLeftView) {
			holder.avatar.setImageResource(R.drawable.lv_system_avatar);
		} else {
			// The first bind of a voice registers the item as NOT_PLAY; later binds keep the
			// stored state.
			if (message.getMsgType() == 3){
				if (audioStatuses != null) {
					// Key example: content "a.amr" with audio id 7 gives "a.amr7".
					if (!audioStatuses.containsKey(message.getMsgContent() + message.getAudioId())) {
							AudioStatus audioStatus = AudioStatus.NOT_PLAY;
							audioStatuses.put(message.getMsgContent() + message.getAudioId(), audioStatus);
					}
				}
			}
			imageLoader.displayImage(settings.getUserImgUrl(), new ImageViewAware(holder.avatar, false), avatarOptions);
		}
		
		
		// Restores the stored background on every bind, undoing the transparent background a voice
		// row may have set on this recycled view.
		holder.contentLayout.setBackgroundDrawable((Drawable) holder.contentLayout.getTag(R.id.contentRl));
		switch (message.getMsgType()) {
		case 1:
			if (isLeftView) {
				holder.recordLeft.setVisibility(View.GONE);
			} else {
				holder.recordRight.setVisibility(View.GONE);
			}
		

			holder.contentText.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.GONE);
			SpannableString span = FaceConversion.getInstance().convertText(context, message.getMsgContent());
			// Short text is padded with three spaces on each side so the bubble is not tiny, e.g.
			// "ok" (length 2) becomes "   ok   ".
			if (span.length() < 3) {
				holder.contentText.setText("   " + span + "   ");
			} else {
				holder.contentText.setText(span);
			}

			break;
		case 2:

			holder.contentText.setVisibility(View.GONE);
			if (isLeftView) {
				holder.recordLeft.setVisibility(View.GONE);
			} else {
				holder.recordRight.setVisibility(View.GONE);
			}
			holder.imageView.setVisibility(View.VISIBLE);
			// The image loads asynchronously, and the listener receives this row's holder.
			imageLoader.displayImage(message.getMsgContent(), new ImageViewAware(holder.imageView, false), null, new ChatListImageLoadListener(this,holder));

			break;
		case 3:
			holder.contentLayout.setBackgroundColor(Color.TRANSPARENT);

			holder.contentText.setVisibility(View.GONE);
			if (isLeftView) {
				holder.recordLeft.setVisibility(View.VISIBLE);
			} else {
				// Right voice rows: playback events redraw the list, the status comes from the
				// shared map, and the width scales with the duration.
				holder.recordRight.setPlayListener(new AdapterRefreshCallback(this));
				holder.recordRight.setAudioStatusMap(audioStatuses);
				// 刷新状态
				holder.recordRight.applyStatus(audioStatuses.get(message.getMsgContent() + message.getAudioId()));
				// The duration must be a decimal integer string, otherwise parseInt throws
				// NumberFormatException.
				holder.recordRight.updateAudioWidth(context, Integer.parseInt(message.getAudioDuration()));
				holder.recordRight.setDuration(message.getAudioDuration());// 时长
				holder.recordRight.setBackgroundStyle(1);// 背景
				holder.recordRight.setVisibility(View.VISIBLE);// 显示控件
			}

			holder.imageView.setVisibility(View.GONE);
			break;
		}

		// msgTime is divided by 1000 before formatting, e.g. 1234567 becomes "1234".
		holder.sendTimeText.setText(DateUtil.formatTimestamp(Long.toString(message.getMsgTime() / 1000)));// 设置发送时间
		if (!isLeftView) {
			// Only right rows have a record view to bind, and the last argument matches the
			// audioStatuses key.
			holder.recordRight.bindClickListener(position, message.getAudioId() + "", message.getMsgContent(), message.getMsgContent() + message.getAudioId());
		}
		holder.imageView.setOnClickListener(new ChatListImageClickListener(this,message));
		return convertView;
	}

	/**
	 * 加载位图
	 * 
	 */
	public void loadImageBitmaps() {
		((HHApplication) context.getApplicationContext()).getExecutor().execute(new BitmapLoadTask(this));
		// These counts are logged right after the task is submitted, so they may show the state
		// before decoding has started.
		Logger.error("图片数量FilesUtil.max", AudioCacheManager.bitmapCount + "");
		Logger.error("图片数量BitmapUtil.drr", AudioCacheManager.pathCache.size() + "");
		Logger.error("图片数量BitmapUtil.bmp", AudioCacheManager.bitmapCache.size() + "");
	}

}
