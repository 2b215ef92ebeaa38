/*
 * Holds one strip item's icon and the divider view that follows it.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;
import android.widget.ImageView;

class HorizontalViewHolder {
    ImageView icon;
    View divider;
}
