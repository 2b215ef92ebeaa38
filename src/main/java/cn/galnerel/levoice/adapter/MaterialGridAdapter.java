/*
 * Fills a grid of material entries, each with a cover image, title, lock mark and update badge,
 * and reuses inflated cells through a holder kept as the view tag. Covers load asynchronously
 * through the inherited image loader with rounded, cached options, and open and locked entries
 * each get their own option set. Whether the badge shows depends on a comma-separated id list read
 * from the inherited settings.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.MaterialLibraryBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.velnovik.android.util.DensityUtil;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MaterialGridAdapter extends BaseListAdapter<MaterialLibraryBean> {

	public MaterialGridAdapter(Context context) {
		super(context);
	}

	/**
	 * Holds the badge drawable made by the latest badged bind, shared by all cells; a bind without
	 * a badge clears this drawable's view callback.
	 */
	private BitmapDrawable currentBadgeDrawable;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MaterialGridViewHolder holder;
		// Recycled cells reuse the holder stored in the tag, so every view state below must be set
		// again on each bind.
		if (convertView == null) {
			holder = new MaterialGridViewHolder();
			convertView = View.inflate(context, R.layout.lv_material_grid_item, null);
			holder.newFlagIv = (ImageView) convertView.findViewById(R.id.lv_materialGridItemNewFlagIv);
			holder.coverIv = (ImageView) convertView.findViewById(R.id.lv_materialGridItemIv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.materialGridItemTv);
			holder.lockIv = (ImageView) convertView.findViewById(R.id.lv_materialGridItemLockIv);
			convertView.setTag(holder);
		} else {
			holder = (MaterialGridViewHolder) convertView.getTag();
		}
		
		final MaterialLibraryBean data = this.getItem(position);
		if (data != null) {
			String isOpen = data.getIsopen();
			holder.lockIv.setVisibility(View.GONE);
			// Putting the constant first keeps a null flag from throwing; null or any value other
			// than "1" counts as locked.
			if ("1".equals(isOpen)) {
				holder.lockIv.setVisibility(View.GONE);
				// Open items use the first option set; locked items use the alternate one.
				imageLoader.displayImage(data.getPic(), new ImageViewAware(holder.coverIv, false), roundedOptions);
			} else {
				holder.lockIv.setVisibility(View.VISIBLE);
				imageLoader.displayImage(data.getPic(), new ImageViewAware(holder.coverIv, false), roundedOptionsAlt);
			}

			holder.titleTv.setText(data.getName());
			
			// ids of updated materials are stored comma separated
			if (settings.getWhichMaterial().contains("," + data.getId() + ",")) {
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lv_update_icon);
				currentBadgeDrawable = new BitmapDrawable(context.getResources(), bitmap);
				holder.newFlagIv.setImageDrawable(currentBadgeDrawable);
				holder.newFlagIv.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the badge's space in the layout, and clearing the image stops a
				// recycled cell from showing an earlier row's badge.
				holder.newFlagIv.setVisibility(View.INVISIBLE);
				holder.newFlagIv.setImageDrawable(null);
				if (currentBadgeDrawable != null) {
					currentBadgeDrawable.setCallback(null);
				}
			}
		}
		
		return convertView;
	}
	
	/**
	 * Field initializers run after super(context) returns, so the inherited context can convert
	 * the 5dp corner radius to pixels; the default cover shows while loading and for empty or
	 * failed URIs, after a 100 ms delay.
	 */
	private DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.lv_material_default)
	.showImageForEmptyUri(R.drawable.lv_material_default)
	.showImageOnFail(R.drawable.lv_material_default)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.delayBeforeLoading(100)
	.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(context, (float)5.0))).
	cacheInMemory(true).cacheOnDisk(true).
	build();	
	
	private DisplayImageOptions roundedOptionsAlt = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.lv_material_default)
	.showImageForEmptyUri(R.drawable.lv_material_default)
	.showImageOnFail(R.drawable.lv_material_default)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.delayBeforeLoading(100)
	.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(context, 5.0f))).
	cacheInMemory(true).cacheOnDisk(true).
	build();	
}
