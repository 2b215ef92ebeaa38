/*
 * Binds market posts to list rows: background picture, author avatar, title, relative date, an
 * optional voice clip and a room icon. Voice play state lives in audioStatusMap keyed by voice
 * URL, so a row keeps its status when its view is recycled. PandectRefreshCallback redraws the
 * list when the record view calls it back. Taps go to AvatarClickListener, RoomEnterClickListener
 * and PlayVoiceClickListener.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;

import com.velnovik.android.util.DateUtil;

import java.util.HashMap;
import java.util.Map;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class PandectAdapter extends BaseListAdapter<MarketDataBean> {
	/** 下载状态 map **/
	private Map<String, AudioStatus> audioStatusMap = new HashMap<String, AudioStatus>();
	/**
	 * Holds ";"-separated room ids and is set through setRoomIds; when it is null or empty, every
	 * row gets lv_inroom_seletor.
	 */
	private String roomIds;

	public PandectAdapter(Context context) {
		super(context);
	}

	public void setRoomIds(String mRoomIds) {
		roomIds = mRoomIds;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PandectViewHolder holder;
		if (convertView == null) {
			holder = new PandectViewHolder();
			convertView = View.inflate(context,
					R.layout.lv_januarypandect_item_layout, null);
			holder.itemBgLayout = (RelativeLayout) convertView
					.findViewById(R.id.january_list_itemBgRl);
			holder.inRoomLayout = (RelativeLayout) convertView
					.findViewById(R.id.lv_januaryItemInroomRl);
			holder.bgImage = (ImageView) convertView
					.findViewById(R.id.january_list_itemBgIv);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.january_list_titleName);
			holder.avatarImage = (MaskImage) convertView
					.findViewById(R.id.january_list_avatarIv);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.january_list_dateTv);
			holder.recordView = (MarketRecordView) convertView
					.findViewById(R.id.january_list_rv);
			holder.inRoomIcon = (ImageView) convertView
					.findViewById(R.id.lv_januaryItemInroomIv);
			convertView.setTag(holder);
		} else {
			holder = (PandectViewHolder) convertView.getTag();
		}
		final MarketDataBean item = getItem(position);
		if(item != null){
			// Progress is reset to 0 on every bind so a recycled row does not show the previous
			// item's progress.
			holder.recordView.setProgress(0);
			holder.recordView.setMaskImage(holder.avatarImage);
			// Play listener and row click are only set when a voice URL exists; otherwise they
			// are cleared and the record view is hidden so a recycled row drops the old item's.
			if (!TextUtils.isEmpty(item.getVoiceUrl())) {
				holder.recordView.setVisibility(View.VISIBLE);
				holder.recordView.setPlayListener(new PandectRefreshCallback(this));
				bindRecordView(item.getVoiceUrl(), holder.recordView,item.getVoiceId(), item.getDuration(), item.getHhpid(), 0);
				holder.itemBgLayout.setOnClickListener(new PlayVoiceClickListener(this, holder, item));
			} else {
				holder.recordView.setPlayListener(null);
				holder.recordView.setVisibility(View.GONE);
				holder.itemBgLayout.setOnClickListener(null);
			}
			holder.titleView.setText(item.getTitle());
			// createtime must be a numeric timestamp string; otherwise Long.parseLong throws
			// NumberFormatException out of getView.
			holder.dateView.setText(DateUtil.formatRelative(Long.parseLong(item.getCreatetime())));
			/** 加载集市图片 */
			imageLoader.displayImage(item.getPictures(),
					new ImageViewAware(holder.bgImage, false), marketOptions);
			/** 加载用户头像 */
			imageLoader.displayImage(item.getHeadimg(),
					new ImageViewAware(holder.avatarImage, false), avatarOptions);
			// Example: with roomIds "12;3;", the string ";12;3;" contains ";3;" so room 3 matches,
			// while room "2" does not. The last id matches only when roomIds ends with ";".
			String roomid = item.getRoomid();
			// The surrounding ";" keeps id "1" from matching inside "12;" or "21;".
			if (!TextUtils.isEmpty(roomIds) && (";" + roomIds).contains(";" + roomid + ";")) {
				holder.inRoomIcon
						.setImageResource(R.drawable.lv_room_chat_new_msg_icon_selector);
			} else {
				holder.inRoomIcon
						.setImageResource(R.drawable.lv_inroom_seletor);
			}
			// New listeners are made on each bind so each one captures the current item rather
			// than the one a recycled view last showed.
			holder.avatarImage.setOnClickListener(new AvatarClickListener(this, item));
			holder.inRoomLayout.setOnClickListener(new RoomEnterClickListener(this, item));
		}
		return convertView;
	}

	/**
	 * Shares the adapter's status map with the view, seeds NOT_PLAY for a URL seen for the first
	 * time, applies the stored status, then sets duration and width. duration must parse as an
	 * int, or Integer.parseInt throws.
	 */
	private void bindRecordView(String voiceUrl, MarketRecordView recordView,
			String voiceId, String duration, String hhpid, int progress) {
		recordView.setAudioStatusMap(audioStatusMap);
		if (audioStatusMap != null && !audioStatusMap.containsKey(voiceUrl)) {
			audioStatusMap.put(voiceUrl, AudioStatus.NOT_PLAY);
		}
		recordView.applyStatus(audioStatusMap.get(voiceUrl));
		recordView.bindClickListener(voiceId, voiceUrl, null,
				null, null);
		recordView.setDuration(duration);
		recordView.updateAudioWidth(context, Integer.parseInt(duration));
	}
}
