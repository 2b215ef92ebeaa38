/*
 * Groups the widget references of one market list row so they can be reached without repeated view
 * lookups; it has no behavior, and its package-private fields can be set and read directly by code
 * in this package.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;

class MarketViewHolder {

    RelativeLayout itemLayout;
    RelativeLayout coverLayout;
    ImageView coverImage;
    MaskImage maskImage;
    TextView countText;
    TextView typeText;
    TextView titleText;
    RelativeLayout playingLayout;
    RelativeLayout infoLayout;
    RelativeLayout footerLayout;
    TextView subtitleText;
    ImageView editIcon;
    TextView priceText;
    TextView actionText;
    MarketRecordView recordView;
}
