/*
 * Grid of room background images that inflates no layout: each cell is a plain ImageView, cropped
 * to fill and 160dp tall. The selected cell gets 3dp padding over a colored background, so the
 * color shows as a frame around the image.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.ImageLibraryBean;

import com.velnovik.android.util.DensityUtil;

import java.util.List;

/**
 * 房间背景图片库：每格一张背景图，选中的那张带高亮边框
 */
public class ImageLibraryAdapter extends BaseListAdapter<ImageLibraryBean> {

	/**
	 * -1 matches no position, so no cell is highlighted.
	 */
	private int selectedIndex = -1; // 选中位置，-1为未选中

	public ImageLibraryAdapter(Context context) {
		super(context);
	}

	/**
	 * 显示这些图片，并标出选中的位置；list 为 null 时清空
	 */
	public void setData(int selectedIndex, List<ImageLibraryBean> list) {
		// The index is set before the list, so any redraw that setData starts already uses it.
		this.selectedIndex = selectedIndex;
		setData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Only an ImageView is reused; any other convertView is replaced with a new cell.
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtil.dpToPx(context, 160)));
		}
		// Padding and background are set on every bind, both ways, because a recycled cell may
		// have been the selected one; background color 0 is transparent.
		int padding = position == selectedIndex ? DensityUtil.dpToPx(context, 3) : 0;
		imageView.setPadding(padding, padding, padding, padding);
		imageView.setBackgroundColor(position == selectedIndex
				? context.getResources().getColor(R.color.lv_two_title_bg) : 0);
		imageLoader.displayImage(getItem(position).getRoom_bg(), imageView, marketOptions);
		return imageView;
	}
}
