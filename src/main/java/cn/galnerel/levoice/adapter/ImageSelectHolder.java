/*
 * Holds the image view and check box of one image-grid cell.
 */
package cn.galnerel.levoice.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

//图片选择功能的控件holder
class ImageSelectHolder {
	ImageView imageView;
	CheckBox checkBox;
}
