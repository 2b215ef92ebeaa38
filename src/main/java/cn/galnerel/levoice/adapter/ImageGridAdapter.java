/*
 * Shows local images in a grid, with a checkbox that reflects each bean's isSelected flag. getView
 * binds each cell and attaches an ImageSelectListener holding that cell's bean and holder. The
 * adapter also keeps a selection cap, a count, a string map and an optional SelectCountListener as
 * package-visible state.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.ImageInfoBean;

import com.velnovik.android.util.BitmapUtil;

import java.util.HashMap;
import java.util.Map;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ImageGridAdapter extends BaseListAdapter<ImageInfoBean> {

	private String sourceTag;

	public ImageGridAdapter(Context context, Handler handler) {
		super(context);
		this.handler = handler;
	}

	public Map<String, String> selectedMap = new HashMap<String, String>();
	Handler handler;
	SelectCountListener listener = null;

	public void setListener(SelectCountListener listener) {
		this.listener = listener;
	}

	/**
	 * count starts at 0, and maxCount defaults to 9 until setSourceTag chooses otherwise.
	 */
	int count = 0;
	int maxCount = 9;

	/**
	 * "Chat" and "SuggustFragment" cap selection at 3, and any other tag, including null, caps it
	 * at 9. This call does not adjust count.
	 */
	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
		if ("Chat".equals(sourceTag)) {
			maxCount = 3;
		} else if ("SuggustFragment".equals(sourceTag)) {
			maxCount = 3;
		} else {
			maxCount = 9;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageSelectHolder holder;
		if (convertView == null) {
			holder = new ImageSelectHolder();
			convertView = View.inflate(context, R.layout.lv_img_grid_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.isSelected);
			convertView.setTag(holder);
		} else {
			holder = (ImageSelectHolder) convertView.getTag();
		}

		// The placeholder goes in first so a recycled cell does not show its old image while
		// loading.
		holder.imageView.setImageDrawable(BitmapUtil.getResourceDrawable(
				context, R.drawable.lv_image_loading));

		final ImageInfoBean item = getItem(position);
		String imagePath = "";
		if (!TextUtils.isEmpty(item.path)) {
			imagePath = item.path;
		} else if (!TextUtils.isEmpty(item.imageUrl)) {
			imagePath = item.imageUrl;
		}
		imageLoader.displayImage("file://" + imagePath, new ImageViewAware(
				holder.imageView, false));

		// Both branches set the state, because a recycled checkbox keeps its last one.
		if (item.isSelected) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// A new listener on each bind carries the bean and holder for this position.
		holder.imageView.setOnClickListener(new ImageSelectListener(this, item, holder));

		return convertView;
	}

}
