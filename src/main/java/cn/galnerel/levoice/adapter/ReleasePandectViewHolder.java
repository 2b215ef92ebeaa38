/*
 * Caches one release pandect row's views: background and in-room icons, title and date, layouts,
 * avatar and the record view that plays audio.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;

class ReleasePandectViewHolder {
    ImageView bgImage, inRoomIcon;
    TextView titleView, dateView;
    RelativeLayout itemBgLayout, inRoomLayout;
    MaskImage avatarView;
    MarketRecordView recordView;
}
