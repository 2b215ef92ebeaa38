/*
 * Pairs a dragged ImageView with an arbitrary object describing the item.
 */
package cn.galnerel.levoice.bean;

import android.widget.ImageView;

public class ItemInfo {
    public ImageView dragImgView;
    public Object obj; //保存item的信息
}
