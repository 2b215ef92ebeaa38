/*
 * Shows released voice posts. Each row has a background picture, title, relative date, author
 * avatar, voice player and room-entry icon. Playback state lives in audioStatuses, keyed by voice
 * URL and handed to every row's MarketRecordView, so the state follows the voice rather than the
 * recycled row view. Taps on the background, avatar and room icon go to separate listener classes
 * that receive the adapter and the item. The room icon changes when the item's room id appears in
 * roomIds.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;

import com.velnovik.android.util.DateUtil;

import java.util.HashMap;
import java.util.Map;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ReleasePandectAdapter extends BaseListAdapter<MarketDataBean> {
    /**
     * Shared by all rows; an entry is added as NOT_PLAY the first time a URL is bound and is never
     * removed here.
     */
    private Map<String, AudioStatus> audioStatuses = new HashMap<>();
    /**
     * Room ids, each followed by a semicolon, e.g. "5;12;"; when null or empty, every row gets the
     * default icon.
     */
    private String roomIds;

    public ReleasePandectAdapter(Context context) {
        super(context);
    }

    public void setRoomIds(String roomIds) {
        this.roomIds = roomIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReleasePandectViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ReleasePandectViewHolder();
            convertView = View.inflate(context, R.layout.lv_releasepandect_item_layout, null);
            viewHolder.itemBgLayout = (RelativeLayout) convertView.findViewById(R.id.release_list_itemBgRl);
            viewHolder.inRoomLayout = (RelativeLayout) convertView.findViewById(R.id.lv_releaseItemInroomRl);
            viewHolder.bgImage = (ImageView) convertView.findViewById(R.id.release_list_itemBgIv);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.release_list_titleName);
            viewHolder.avatarView = (MaskImage) convertView.findViewById(R.id.release_list_avatarIv);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.release_list_dateTv);
            viewHolder.recordView = (MarketRecordView) convertView.findViewById(R.id.release_list_rv);
            viewHolder.inRoomIcon = (ImageView) convertView.findViewById(R.id.lv_releaseItemInroomIv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReleasePandectViewHolder) convertView.getTag();
        }
        MarketDataBean item = getItem(position);
        if (item != null) {
            // Cleared first because a recycled row view may still show progress from the voice it
            // played before.
            viewHolder.recordView.setProgress(0);
            viewHolder.recordView.setMaskImage(viewHolder.avatarView);
            String voiceUrl = item.getVoiceUrl();
            if (!TextUtils.isEmpty(voiceUrl)) {
                // Each play action then redraws the list, so every row re-reads its status from
                // the shared map in bindVoice.
                viewHolder.recordView.setPlayListener(new AdapterRefreshListener(this));
                bindVoice(voiceUrl, viewHolder.recordView, item.getVoiceId(), item.getDuration(), item.getHhpid(), 0);
                viewHolder.itemBgLayout.setOnClickListener(new ReleasePandectVoicePlayClickListener(this, viewHolder, item));
            }
            viewHolder.titleView.setText(item.getTitle());
            // createtime must be a numeric string; Long.parseLong throws NumberFormatException
            // otherwise.
            viewHolder.dateView.setText(DateUtil.formatRelative(Long.parseLong(item.getCreatetime())));
            this.imageLoader.displayImage(item.getPictures(), new ImageViewAware(viewHolder.bgImage, false), this.marketOptions);
            this.imageLoader.displayImage(item.getHeadimg(), new ImageViewAware(viewHolder.avatarView, false), this.avatarOptions);
            viewHolder.avatarView.setOnClickListener(new ReleasePandectAvatarClickListener(this, item));
            // The leading ";" gives the first id a delimiter too: "5;12;" becomes ";5;12;", so
            // roomId "5" finds ";5;" and gets the second icon, while "2" does not.
            String roomId = item.getRoomid();
            // Matching ";id;" keeps 5 from matching inside "15;".
            if (TextUtils.isEmpty(this.roomIds) || !(";" + this.roomIds).contains(new StringBuilder(";").append(roomId).append(";").toString())) {
                viewHolder.inRoomIcon.setImageResource(R.drawable.lv_inroom_seletor);
            } else {
                viewHolder.inRoomIcon.setImageResource(R.drawable.lv_room_chat_new_msg_icon_selector);
            }
            viewHolder.inRoomLayout.setOnClickListener(new ReleasePandectRoomEnterClickListener(this, item));
        }
        return convertView;
    }

    /**
     * Registers the shared map with the view and seeds an unseen URL as NOT_PLAY, so applyStatus
     * always gets a stored status. It then sets the click target, duration and width; voiceLength
     * must parse as an int.
     */
    private void bindVoice(String url, MarketRecordView recordView, String voiceId, String voiceLength, String voiceOwnerId, int flag) {
        recordView.setAudioStatusMap(this.audioStatuses);
        if (this.audioStatuses != null && !this.audioStatuses.containsKey(url)) {
            this.audioStatuses.put(url, AudioStatus.NOT_PLAY);
        }
        recordView.applyStatus(this.audioStatuses.get(url));
        recordView.bindClickListener(voiceId, url, null, null, null);
        recordView.setDuration(voiceLength);
        recordView.updateAudioWidth(this.context, Integer.parseInt(voiceLength));
    }
}
