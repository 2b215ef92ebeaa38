/*
 * Lists image folders. Each row shows the bucket name, its image count, and its first image as a
 * cover loaded from local storage.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.ImageBucket;

import com.velnovik.android.util.BitmapUtil;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ImageBucketAdapter extends BaseListAdapter<ImageBucket> {

	public ImageBucketAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageBucketViewHolder holder;
		if (convertView == null) {
			holder = new ImageBucketViewHolder();
			convertView = View.inflate(context,  R.layout.lv_img_bucket_item, null);
			holder.image = (ImageView)convertView.findViewById(R.id.hh_imgBucket_item_image);
			holder.nameView = (TextView)convertView.findViewById(R.id.hh_imgBucket_item_name);
			holder.countView = (TextView)convertView.findViewById(R.id.hh_imgBucket_item_count);
			convertView.setTag(holder);
		} else {
			holder = (ImageBucketViewHolder)convertView.getTag();
		}
		
		// Resets the cover to the loading image first, so a recycled row does not show the
		// previous bucket's cover, whether while loading or when this bucket has no images.
		holder.image.setImageResource(R.drawable.lv_image_loading);
		ImageBucket item = getItem(position);
		// Concatenation turns the int count into text; setText given a bare int would treat it as
		// a string resource id.
		holder.countView.setText("" + item.count);
		holder.nameView.setText(item.bucketName);
		
		// A bucket with no images keeps only the loading placeholder.
		if (item.imageList != null && item.imageList.size() > 0) {
			String imagePath = item.imageList.get(0).path;
			String imageUrl = item.imageList.get(0).imageUrl;
			if (!TextUtils.isEmpty(imagePath)) {
				imageUrl = imagePath;
			} else if (TextUtils.isEmpty(imageUrl)) {
				imageUrl = "";
			}
			
			holder.image.setImageDrawable(BitmapUtil.getResourceDrawable(context, R.drawable.lv_image_loading));
			imageLoader.displayImage("file://" + imageUrl, new ImageViewAware(holder.image, false));
		}
		
		return convertView;
	}

}
