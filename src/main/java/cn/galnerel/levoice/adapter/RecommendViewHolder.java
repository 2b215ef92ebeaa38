/*
 * Holder for a recommendation row's name, phone number and follow-area views.
 */
package cn.galnerel.levoice.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class RecommendViewHolder {
    RelativeLayout stateLayout;
    TextView nameView, telView;
}
