/*
 * Caches the four child views of one fans row so getView avoids repeated findViewById lookups.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.view.MaskImage;

class FansViewHolder
{
  MaskImage avatar;
  TextView nickName;
  RelativeLayout stateLayout;
  ImageView stateIcon;
}
