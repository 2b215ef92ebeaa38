/*
 * Holds the name text and arrow icon of a group header in the expandable detail list. It stores
 * itself as the view's tag so recycled headers can reuse it.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnerel.levoice.R;

class GroupViewHolder {
    TextView nameText;
    ImageView arrowIcon;
    final MaterialDetailExpAdapter outer;

    public GroupViewHolder(MaterialDetailExpAdapter outer,View view) {
        this.outer = outer;
        nameText = (TextView) view.findViewById(R.id.lv_material_detail_exp_group_name_tv);
        arrowIcon = (ImageView) view.findViewById(R.id.lv_material_detail_exp_group_arrowIv);
        view.setTag(this);
    }
}
