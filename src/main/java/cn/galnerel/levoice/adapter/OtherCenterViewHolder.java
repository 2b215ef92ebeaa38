/*
 * Plain holder for one list row's views: images, texts, two layouts, a MarketRecordView player and
 * a MaskImage avatar, filled and read by adapter code.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;

class OtherCenterViewHolder {
    ImageView imageView,iconView;
    TextView textView, dateView,countView;
    TextView nameView;
    RelativeLayout rootLayout, bottomLayout;
    MarketRecordView recordView;
    MaskImage avatarView;
    TextView praiseView;
}
